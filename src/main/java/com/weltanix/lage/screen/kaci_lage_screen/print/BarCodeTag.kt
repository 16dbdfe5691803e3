/*
 * Barcode line placed at x and y, with a height, a type and content as its code.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import java.io.Serializable

data class BarCodeTag(
    val x: Int,
    val y: Int,
    val height: Int,
    val content: String,
    val barcodeType: Int = 0
) : Code(content), Serializable
