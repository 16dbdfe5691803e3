/*
 * Scale and weight for printed text: width and height are multipliers, and bold is 0 or 1.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import java.io.Serializable

data class TextFont(
    val width: Int = 1,
    val height: Int = 1,
    val bold: Int = 0
) : Serializable {
    companion object {
        @JvmStatic
        val NORMAL = TextFont()
        @JvmStatic
        val NORMAL_BOLD = TextFont(bold = 1)
        @JvmStatic
        val HEIGHT_X2 = TextFont(height = 2)
        @JvmStatic
        val HEIGHT_X2_BOLD = TextFont(height = 2, bold = 1)
        @JvmStatic
        val WIDTH_X2_HEIGHT_X2_BOLD = TextFont(width = 2, height = 2, bold = 1)
    }
}
