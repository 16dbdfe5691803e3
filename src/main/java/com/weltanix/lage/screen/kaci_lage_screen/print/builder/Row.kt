/*
 * Collects Columns in append order and, on build, hands them with the font width and page line
 * capacity to alignColumn, wrapping the resulting string in a Text with this row's font.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print.builder

import com.weltanix.lage.screen.kaci_lage_screen.print.Line
import com.weltanix.lage.screen.kaci_lage_screen.print.PageSpec
import com.weltanix.lage.screen.kaci_lage_screen.print.Text
import com.weltanix.lage.screen.kaci_lage_screen.print.TextFont
import com.weltanix.lage.screen.kaci_lage_screen.util.alignColumn

open class Row(val pageSpec: PageSpec, val font: TextFont) : RowBuilder {

    protected val columns = mutableListOf<Column>()

    override fun append(column: Column) {
        columns.add(column)
    }

    override fun build(): Line {
        val text = alignColumn(columns, font.width, pageSpec.lineCapacity)
        return Text(font, text)
    }

}
