/*
 * Prints the fixture bill as each of the three print types. Each result is compared with the
 * expected text lines, QR data, barcode and final cut. head and payments hold lines shared by
 * several receipts, so a change to the fixture's store, order number or payments must also be made
 * there.
 */
package com.weltanix.lage.screen.kaci_lage_screen.template

import com.weltanix.lage.screen.kaci_lage_screen.bill
import com.weltanix.lage.screen.kaci_lage_screen.command
import com.weltanix.lage.screen.kaci_lage_screen.lines
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplatePrintTest {
    private val head = listOf("示例门店", "单号:     20261212000123", "下单时间: 2026-12-12 12:00:00")
    private val payments = listOf(
        "优惠明细", "会员折扣                   -8.00",
        "支付明细", "微信                      100.00", "现金                       16.00",
        "实收:                     116.00"
    )
    /**
     * On the fixture bill the QR data goes out as a raw chunk of these URL bytes, so it is matched
     * whole.
     */
    private val invoiceQr = "https://invoice.example.com/e/?groupId=1001&orgId=2002&orderNo=20261212000123"

    @Test
    fun cashierReceipt() {
        val chunks = TemplatePrint.printBill(bill(), 0)
        // With orderTag 1 the 原单号 row is gone, and the empty order remark leaves its row out.
        val receipt = listOf("结账单") + head + listOf(
            "菜品             数量       金额", "-".repeat(32),
            "宫保鸡丁         1         28.00", "备注：少辣", "要求:   微辣",
            "牛肉面           2         36.00", "加蛋/份*1               2.00", "-".repeat(32),
            "双人套餐         1         58.00", "可乐/份*2",
            // A name too long for its cell stands on a line of its own.
            "招牌秘制酱香大排骨饭", "1         32.00"
        ) + payments
        assertEquals(receipt, lines(chunks))
        assertTrue(chunks.any { String(it) == invoiceQr })
        val barcode = chunks.indexOf(chunks.command(0x1d, 0x6b))
        // The length byte 7 counts the two bytes 0x7b 0x42 plus the five characters of A0123,
        // which follow in the next chunk.
        assertArrayEquals(byteArrayOf(0x1d, 0x6b, 0x49, 7, 0x7b, 0x42), chunks[barcode])
        assertEquals("A0123", String(chunks[barcode + 1]))
        assertArrayEquals(TemplateConvert.PARTIAL_CUT_WITH_EXTRA_SPACE, chunks.last())

        val relation = lines(TemplatePrint.printBill(bill { order.put("orderTags", 2) }, 0))
        assertTrue(relation.contains("原单号:   R20261211000001"))
        // An order that leaves fields out takes their defaults: orderTag 1, and no discount or payment lines.
        val bare = lines(TemplatePrint.printBill(bill { order.remove("orderTags"); order.remove("payVoList") }, 0))
        // Subtracting a set drops every matching line, so all payment lines go except the 实收
        // total, which the bare order still prints.
        assertEquals(receipt - payments.dropLast(1).toSet(), bare)
    }

    @Test
    fun kitchenTicket() {
        val chunks = TemplatePrint.printBill(bill(), 1)
        val lines = lines(chunks)
        assertEquals("【1号窗口】-取餐单(堂食)", lines[0])
        assertTrue(lines.containsAll(listOf("宫保鸡丁         1         28.00", "可乐/份*2", "退菜:   客人取消")))
        // Fixings print without their amounts.
        assertEquals("加蛋/份*1", lines[lines.indexOf("牛肉面           2         36.00") + 1])
        assertNull(chunks.command(0x1d, 0x6b))
    }

    @Test
    fun invoiceCopy() {
        val chunks = TemplatePrint.printBill(bill(), 2)
        // The invoice copy keeps the column header but has no dish rows; the payment lines follow
        // the header.
        assertEquals(listOf("发票联") + head + "菜品             数量       金额" + payments, lines(chunks))
        assertTrue(chunks.any { String(it) == invoiceQr })
    }
}
