/*
 * Pairs QR content with an x, y position; the content also goes to the Code constructor.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import java.io.Serializable

data class QRCodeTag(val x: Int, val y: Int, val content: String) : Code(content), Serializable
