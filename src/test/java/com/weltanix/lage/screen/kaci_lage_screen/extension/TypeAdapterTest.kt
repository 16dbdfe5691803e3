/*
 * Checks that JSON with loosely typed values still parses into the print model, and that
 * JsonUtil's copy and list round trips give equal objects.
 */
package com.weltanix.lage.screen.kaci_lage_screen.extension

import com.google.gson.reflect.TypeToken
import com.weltanix.lage.screen.kaci_lage_screen.print.PrintGoods
import com.weltanix.lage.screen.kaci_lage_screen.print.PrintTemplate
import com.weltanix.lage.screen.kaci_lage_screen.print.TemplateRow
import com.weltanix.lage.screen.kaci_lage_screen.util.JsonUtil
import com.weltanix.lage.screen.kaci_lage_screen.util.copyObj
import com.weltanix.lage.screen.kaci_lage_screen.util.toArray
import com.weltanix.lage.screen.kaci_lage_screen.util.toJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class TypeAdapterTest {
    @Test
    fun looselyTypedTemplateStillReads() {
        // The value types are mixed on purpose. Text fields keep number text as written. Int
        // fields take numeric text, read true as 1 and read unreadable text as 0. Boolean fields
        // accept "1", "TRUE" and true, and 0 reads as false.
        val template = JsonUtil.fromJson<PrintTemplate>(
            """{"templatetype":80,"width":100,"cellsList":[{"linkfield":7,"visible":"1","dbname":5,
            "cells":[{"fontsize":"24","fontwidth2":"abc","visible":"TRUE","fontstyle1":0,"showtext":12.50,
            "stringformat1":true,"celltype":"abc","linkfield":false},{"visible":true,"showtext":null,"linkfield":null}]}]}"""
        )
        val cell = template.cellsList.single()
        assertEquals("80", template.templatetype)
        assertEquals("7", cell.linkfield)
        assertTrue(cell.visible)
        assertEquals("5", cell.dbname)
        val row = cell.cells.first()
        assertEquals(listOf(24, 0, 1, 0), listOf(row.fontsize, row.fontwidth2, row.stringformat1, row.celltype))
        assertFalse(row.fontstyle1)
        assertEquals("12.50", row.showtext)
        // Even a JSON false in a text field reads as its word.
        assertEquals("false", row.linkfield)
        // A JSON null reads as empty text too.
        assertEquals(listOf("", ""), cell.cells.last().let { listOf(it.showtext, it.linkfield) })
    }

    @Test
    fun jsonUtilRoundTrips() {
        val row = TemplateRow(fontsize = 32, showtext = "合计", visible = true)
        assertEquals(row, row.copyObj<TemplateRow>())
        val goods = listOf(PrintGoods(goodsName = "可乐", goodsQty = BigDecimal(2)))
        // The anonymous TypeToken subclass carries List<PrintGoods> to runtime, which a class
        // literal cannot do because of type erasure.
        assertEquals(goods, goods.toJson().toArray<List<PrintGoods>>(object : TypeToken<List<PrintGoods>>() {}.type))
    }
}
