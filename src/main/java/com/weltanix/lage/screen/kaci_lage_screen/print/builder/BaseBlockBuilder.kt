/*
 * Collects Lines in append order for build and carries the page spec and font that row and div
 * helpers reuse.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print.builder

import com.weltanix.lage.screen.kaci_lage_screen.print.Line
import com.weltanix.lage.screen.kaci_lage_screen.print.PageSpec
import com.weltanix.lage.screen.kaci_lage_screen.print.TextFont
import java.math.BigDecimal
import java.text.DecimalFormat

open class BaseBlockBuilder(val pageSpec: PageSpec, override val font: TextFont) : BlockBuilder,
    HasFont {

    private val lines = mutableListOf<Line>()
    private val priceFormat = DecimalFormat()

    init {
        priceFormat.maximumFractionDigits = 2
        priceFormat.minimumFractionDigits = 2
    }

    override fun append(line: Line) {
        lines.add(line)
    }

    override fun appendAll(lines: List<Line>) {
        this.lines.addAll(lines)
    }

    /**
     * Returns the live list, not a copy, so later appends still show in it.
     */
    override fun build(): List<Line> {
        return lines
    }

    /**
     * Pads or rounds to two decimals: 3.5 gives 3.50, 1.234 gives 1.23.
     */
    internal fun BigDecimal.formatDecimal(): String = priceFormat.format(this)
}
