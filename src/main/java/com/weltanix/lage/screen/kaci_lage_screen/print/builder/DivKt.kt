/*
 * Fills a child Div sharing this block's page spec, copies its lines here, then calls split unless
 * split is false.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print.builder

import com.weltanix.lage.screen.kaci_lage_screen.print.TextFont
import com.weltanix.lage.screen.kaci_lage_screen.util.split

inline fun BaseBlockBuilder.div(
    font: TextFont = this.font,
    split: Boolean = true,
    initBlock: (Div) -> Unit
) {
    val div = Div(pageSpec, font)
    initBlock(div)
    appendAll(div.build())
    if (split) {
        split()
    }
}
