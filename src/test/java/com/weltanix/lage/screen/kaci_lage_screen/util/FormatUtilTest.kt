/*
 * Checks the column arithmetic behind receipt layout: weighted widths, where the remainder goes,
 * and alignment, with each Chinese character taking two columns. It also checks how template
 * widths are split and how money is rounded.
 */
package com.weltanix.lage.screen.kaci_lage_screen.util

import com.weltanix.lage.screen.kaci_lage_screen.extension.transform
import com.weltanix.lage.screen.kaci_lage_screen.extension.transformZeros
import com.weltanix.lage.screen.kaci_lage_screen.print.PageSpec
import com.weltanix.lage.screen.kaci_lage_screen.print.PrintGoods
import com.weltanix.lage.screen.kaci_lage_screen.print.TemplateCell
import com.weltanix.lage.screen.kaci_lage_screen.print.Text
import com.weltanix.lage.screen.kaci_lage_screen.print.TextFont
import com.weltanix.lage.screen.kaci_lage_screen.print.builder.Column
import com.weltanix.lage.screen.kaci_lage_screen.template.generateDishPrint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class FormatUtilTest {
    @Test
    fun fixingsLayOutOnTheLineCapacityWithASeparator() {
        val fixing = PrintGoods(goodsName = "加蛋", saleUnit = "份", goodsQty = BigDecimal.ONE, goodsPayAmount = BigDecimal(2))
        val lines = generateDishPrint(goods = PrintGoods(fixingsList = listOf(fixing)), spec = PageSpec.PAGE_80)
        // Weights 2 and 1 on 44 columns give 29 and 14, and the first column takes the one left.
        val row = "  加蛋/份*1" + " ".repeat(19) + " ".repeat(10) + "2.00"
        // The two-space indent plus 加蛋/份*1 fills 11 columns, and 19 spaces make 30. Ten spaces and
        // 2.00 make 14. A separator of 44 dashes follows the fixings.
        assertEquals(listOf(Text(TextFont.NORMAL, row), Text(TextFont.NORMAL, "-".repeat(44))), lines)
    }

    @Test
    fun alignColumnGivesTheRemainderToTheFirstColumn() {
        // Three weight-1 columns on 32 get 10 each, and the 2 left over make the first column 12.
        val columns = listOf(Column("a"), Column("b", align = 1), Column("c", align = 2))
        // A centered column's odd remainder goes to its right, so the line fills all 32 columns.
        assertEquals("a" + " ".repeat(11) + "    b     " + " ".repeat(9) + "c", alignColumn(columns, 1, 32))
        // A weight-0 column keeps its own width; the others share the rest.
        assertEquals("合计" + " ".repeat(24) + "9.00", alignColumn(listOf(Column("合计", 0), Column("9.00", 1, 2)), 1, 32))
    }

    @Test
    fun calculateTextLengthGivesTheFirstRowTheRest() {
        val cell = JsonUtil.fromJson<TemplateCell>(
            """{"linkfield":"tbill","visible":true,"dbname":"","cells":[{"width":30,"visible":true},
            {"width":70,"visible":true},{"width":50,"visible":false}]}"""
        )
        // Of 32 columns, 70% gives 22.4, cut to 22, and 30% gives 9.6, cut to 9; the leftover 1
        // goes to the first row, making 10. The invisible third row is not in cells afterward.
        cell.calculateTextLength(32, 100)
        assertEquals(listOf(10, 22), cell.cells.map { it.textLength })
    }

    @Test
    fun transformRoundsHalfUp() {
        // Half-up rounding turns 1.005 into 1.01 where half-even would give 1.00, and
        // transformZeros keeps 100 plain rather than in exponent form.
        assertEquals("1.01", BigDecimal("1.005").transform())
        assertEquals("0.00", (null as BigDecimal?).transform())
        assertEquals("100", BigDecimal("100").transformZeros())
        assertEquals("1.5", BigDecimal("1.500").transformZeros())
    }
}
