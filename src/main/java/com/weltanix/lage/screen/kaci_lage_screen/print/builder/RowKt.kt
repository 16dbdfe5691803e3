/*
 * Builds a Row from this block's page spec, runs init, appends its Line.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print.builder

import com.weltanix.lage.screen.kaci_lage_screen.print.TextFont

inline fun BaseBlockBuilder.row(font: TextFont = this.font, init: Row.() -> Unit) {
    val row = Row(pageSpec, font)
    row.init()
    val line = row.build()
    this.append(line)
}
