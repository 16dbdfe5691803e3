/*
 * Barcode line whose data is also stored as its code.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import java.io.Serializable

data class BarCode(val data: String) : Code(data), Serializable
