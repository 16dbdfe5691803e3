/*
 * Block builder defaulting to NORMAL font with a % format operator: "Total: %s" % "5" gives
 * "Total: 5"; arrays fill several placeholders.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print.builder

import com.weltanix.lage.screen.kaci_lage_screen.print.PageSpec
import com.weltanix.lage.screen.kaci_lage_screen.print.TextFont

open class PrintContent(pageSpec: PageSpec, font: TextFont = TextFont.NORMAL) : BaseBlockBuilder(pageSpec, font) {

    infix operator fun String.rem(text: String): String = String.format(this, text)

    // 等同于 String.format(this, *text)
    infix operator fun String.rem(text: Array<String>): String = String.format(this, *text)
}
