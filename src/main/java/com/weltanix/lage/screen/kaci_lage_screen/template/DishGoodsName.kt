/*
 * Builds the label of a dish line as goodsName/saleUnit*displayQty behind a level-dependent
 * indent; name Rice, unit bowl, quantity 2 at level 3 gives four spaces then Rice/bowl*2.
 */
package com.weltanix.lage.screen.kaci_lage_screen.template

import com.weltanix.lage.screen.kaci_lage_screen.print.PrintGoods

class DishGoodsName(private val level: Int, private val goods: PrintGoods) : () -> String {
    override fun invoke(): String {
        //层级为3时菜品名前面用四个空格缩进，否则用两个空格缩进
        return if (level == 3) {
            "    " + goods.goodsName + "/" + goods.saleUnit + "*" + goods.displayQty
        } else {
            "  " + goods.goodsName + "/" + goods.saleUnit + "*" + goods.displayQty
        }
    }
}
