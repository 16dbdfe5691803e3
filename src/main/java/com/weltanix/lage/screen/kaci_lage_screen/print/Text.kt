/*
 * One Line entry: content printed in a font, NORMAL unless given.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import java.io.Serializable

data class Text(
    val font: TextFont = TextFont.NORMAL,
    val content: String
) : Line(), Serializable
