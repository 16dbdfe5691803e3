/*
 * Logo line placed at x and y, with content and a proportion that defaults to 0.0.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import java.io.Serializable

data class LogoTag(
    val x: Int,
    val y: Int,
    val content: String,
    val proportion: Double = 0.0
) : Line(), Serializable
