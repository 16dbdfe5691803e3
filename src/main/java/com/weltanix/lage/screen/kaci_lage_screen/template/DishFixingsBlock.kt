/*
 * Adds one row to a Div for each fixing of the dish, drawing each with DishGoodsRow at the same
 * level and amount setting; a null fixings list adds no rows.
 */
package com.weltanix.lage.screen.kaci_lage_screen.template

import com.weltanix.lage.screen.kaci_lage_screen.print.PrintGoods
import com.weltanix.lage.screen.kaci_lage_screen.print.builder.Div
import com.weltanix.lage.screen.kaci_lage_screen.print.builder.row

internal class DishFixingsBlock(
    private val goods: PrintGoods,
    private val isPrintAmount: Boolean,
    private val level: Int
) : (Div) -> Unit {
    override fun invoke(div: Div) {
        goods.fixingsList?.forEach {
            div.row { DishGoodsRow(isPrintAmount, level, it).invoke(this) }
        }
    }
}
