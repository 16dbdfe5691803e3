/*
 * Serializable Line holding x, y coordinates, font, an isDeal flag and content.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import java.io.Serializable

data class TextTag(
    val x: Int,
    val y: Int,
    val font: TextFont = TextFont.NORMAL,
    val isDeal: Boolean = false,
    val content: String
) : Line(), Serializable
