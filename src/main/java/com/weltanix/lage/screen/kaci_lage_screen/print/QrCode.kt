package com.weltanix.lage.screen.kaci_lage_screen.print

import java.io.Serializable

/**
 * 二维码
 * **/
data class QrCode(var data: String) : Code(data), Serializable
