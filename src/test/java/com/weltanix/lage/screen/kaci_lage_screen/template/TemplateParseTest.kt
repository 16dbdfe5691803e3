/*
 * Checks how single template fields are looked up and formatted from a member payment record and
 * from a goods line.
 */
package com.weltanix.lage.screen.kaci_lage_screen.template

import com.weltanix.lage.screen.kaci_lage_screen.print.OrderMemberPayRecordModel
import com.weltanix.lage.screen.kaci_lage_screen.print.PrintGoods
import com.weltanix.lage.screen.kaci_lage_screen.print.StoreModel
import com.weltanix.lage.screen.kaci_lage_screen.print.TemplateRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class TemplateParseTest {
    @Test
    fun memberValues() {
        val member = OrderMemberPayRecordModel(
            cardNo = "8800123456",
            customerPhone = "13812345678",
            customerName = "张三",
            transAfterMoneyBalance = BigDecimal("100"),
            transAfterGiveBalance = BigDecimal("10.5"),
            transType = "20"
        )
        // The lambda builds a row for each link field, so one record can be read through many
        // fields; the tcardinfo. and tbill. prefixes both reach the same record.
        val value = { field: String -> getMemberValue(TemplateRow(linkfield = field), member, StoreModel()) }
        // Masking keeps the first digit and last three of a 10-digit card, and the first three and
        // last four of a phone number.
        assertEquals("8******456", value("tcardinfo.cardNo"))
        assertEquals("138****5678", value("tbill.customerPhone"))
        assertEquals("张三", value("tcardinfo.customerName"))
        // The after balance is money plus gift: 100 + 10.5 = 110.5, printed with two decimals.
        assertEquals("110.50", value("tcardinfo.transAfterBalance"))
        assertEquals("10.50", value("tcardinfo.transAfterGiveBalance"))
        assertEquals("储值", value("tbill.transType"))
        // Times print in GMT+8 whatever the device zone.
        assertEquals("1970-01-01 08:00:00", value("tbill.transTime"))
        member.cardNo = "88"
        // A card of two digits is too short to mask and prints nothing.
        assertEquals("", value("tbill.cardNo"))
    }

    @Test
    fun goodsValues() {
        val goods = PrintGoods(goodsQty = BigDecimal(2), goodsPayPrice = BigDecimal(18), goodsSaleAmount = BigDecimal(36))
        val value = { field: String -> getGoodsValue(TemplateRow(linkfield = field), goods) }
        assertEquals("18.00", value("tdish.goodsPayPrice"))
        // Goods with no alias or tag print those cells blank, not the field's name.
        assertEquals("", value("tdish.foodaliasname"))
        assertEquals("", value("tdish.feed"))
    }
}
