/*
 * Holds one order line for printing: identifiers, category, quantities, prices, amounts and
 * remarks, plus nested set-meal and fixed sub-item lines of the same type. Three derived members
 * read these fields: a temp-goods check on goodsCode, a package count that falls back to quantity,
 * and a quantity string whose precision follows the weigh flag. Every field is mutable and has a
 * default, so callers can fill any subset after construction.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import com.weltanix.lage.screen.kaci_lage_screen.extension.format
import java.math.BigDecimal

data class PrintGoods(
    var orderNo: String = "",
    var skuId: String = "",
    var skuCode: String = "",
    var detailId: Long = 0,
    var goodsId: String = "",
    var goodsName: String = "",
    var goodsCode: String = "",
    var specs: String = "",
    var goodsType: Int = 1, //商品类型
    var offlineCategoryId: String = "", //分类【小】ID
    var offlineCategoryName: String = "", //分类【小】名
    var categoryId: String = "", //分类【大】ID
    var categoryName: String = "", //分类【大】名
    var goodsQty: BigDecimal = BigDecimal.ZERO,  //商品数量
    var goodsPackage: Int = 0, //餐盒数量
    var goodsSalePrice: BigDecimal = BigDecimal.ZERO, //商品原价
    var salesPrice: BigDecimal = BigDecimal.ZERO, // 定价
    var barcode: String = "",
    var detailRemark: String? = "",
    var isWeigh: Int? = 0, //是否称
    var isGift: Int = 0,    // 是否赠送
    var isDiscount: Int = 0, // 商品是否参加优惠
    var giveGoodsReson: String = "",
    var giveDeputedBy: String = "",
    var saleUnit: String = "", //销售单位
    var workdate: String = "",
    var sourceCode: String? = null, //'商品来源编码（三方商品编码）',
    var pluCode: String? = null, //'套餐管理编号',
    var orderNotes: String? = "", //'订单备注',
    var setMealDetailList: List<PrintGoods>? = emptyList(),
    var fixingsList: List<PrintGoods>? = emptyList(), //固定子项,
    var tagStr: String = "", //标签语
    var practice: String? = "", //做法
    var practiceAmount: BigDecimal = BigDecimal.ZERO, //做法增值
    var countPackage: String = "", //餐盒规格
    var goodsDiscountAmount: BigDecimal = BigDecimal.ZERO, //商品优惠金额
    var goodsSaleAmount: BigDecimal = BigDecimal.ZERO, //商品金额
    var goodsPayAmount: BigDecimal = BigDecimal.ZERO, //商品实收金额
    var goodsPayPrice: BigDecimal = BigDecimal.ZERO, //商品实收价格
    var windowName: String = "", //待取餐叫号
    var goodsRefundReason: String = "",
    var goodsAlias: String = "",
) {

    // True only when goodsCode exactly matches this fixed code (case-sensitive).
    val isTempGoods: Boolean get() = "LSP0001" == goodsCode

    fun getPackage(): Int {
        // A goodsPackage of zero is treated as unset, so the count falls back to goodsQty,
        // truncated toward zero by toInt; for example, a quantity of 2.7 gives 2.
        return if (goodsPackage == 0) {
            goodsQty.toInt()
        } else {
            goodsPackage
        }
    }

    val displayQty: String
        get() {
            // Only isWeigh equal to 1 counts as weighed and asks format for 3 decimals. A null or
            // any other value asks for 0 decimals.
            return if (isWeigh == null || 1 != isWeigh) {
                goodsQty.format(0)
            } else {
                goodsQty.format(3)
            }
        }

}
