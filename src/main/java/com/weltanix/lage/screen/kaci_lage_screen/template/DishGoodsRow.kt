/*
 * Fills one Row for a dish or fixing: the DishGoodsName text is always placed through column(2),
 * and the DishGoodsAmount column is added only when isPrintAmount is true.
 */
package com.weltanix.lage.screen.kaci_lage_screen.template

import com.weltanix.lage.screen.kaci_lage_screen.print.PrintGoods
import com.weltanix.lage.screen.kaci_lage_screen.print.builder.Row
import com.weltanix.lage.screen.kaci_lage_screen.print.builder.column

internal class DishGoodsRow(
    private val isPrintAmount: Boolean, private val level: Int,
    private val goods: PrintGoods
) : (Row) -> Unit {
    override fun invoke(row: Row) {
        row.column(2) { DishGoodsName(level, goods)() }

        if (isPrintAmount) {
            row.column(1, 2, DishGoodsAmount(goods))
        }
    }
}
