/*
 * Formats the goods pay amount through the format extension with argument 2, giving the text of a
 * dish row's amount column.
 */
package com.weltanix.lage.screen.kaci_lage_screen.template

import com.weltanix.lage.screen.kaci_lage_screen.extension.format
import com.weltanix.lage.screen.kaci_lage_screen.print.PrintGoods

class DishGoodsAmount(private val goods: PrintGoods) : () -> String {
    override fun invoke(): String {
        return goods.goodsPayAmount.format(2)
    }
}
