/*
 * Builds the printer byte chunks for one ticket from a JSON string. printBill parses the order,
 * goods list, store, template and device type, sets the order's print title for the requested
 * type, lets the matching generator turn the data into lines, and passes those lines to convertEsc
 * with the page size taken from the template.
 */
package com.weltanix.lage.screen.kaci_lage_screen.template

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.weltanix.lage.screen.kaci_lage_screen.print.PageSpec
import com.weltanix.lage.screen.kaci_lage_screen.print.PrintGoods
import com.weltanix.lage.screen.kaci_lage_screen.print.PrintOrder
import com.weltanix.lage.screen.kaci_lage_screen.print.PrintTemplate
import com.weltanix.lage.screen.kaci_lage_screen.print.StoreModel
import com.weltanix.lage.screen.kaci_lage_screen.template.TemplateConvert.convertEsc
import com.weltanix.lage.screen.kaci_lage_screen.util.JsonUtil
import org.json.JSONObject

object TemplatePrint {
    /**
     * 根据类型生成对应的模板
     * @param params 待生成json
     * @param type 打印类型（0：收银小票；1：后厨小票；2：发票联）
     */

    fun printBill(params: Any, type: Int): List<ByteArray> {
        val array = arrayListOf<ByteArray>()
       // Any failure inside, such as params not being a String, a missing JSON key, or a parse or
       // conversion error, is logged and dropped; chunks are added only after convertEsc returns,
       // so the result is then an empty list.
       runCatching {
          val jsonMap= JSONObject((params as String))
            val order: PrintOrder = JsonUtil.gson.fromJson(jsonMap.getString("order"), PrintOrder::class.java)
            val dishList: List<PrintGoods> = JsonUtil.gson.fromJson<List<PrintGoods>>(
                jsonMap.getString("goods_list"),
                object : TypeToken<List<PrintGoods>>() {}.type
            )
            val store: StoreModel = JsonUtil.gson.fromJson(jsonMap.getString("store"), StoreModel::class.java)
            val template: PrintTemplate = JsonUtil.gson.fromJson(
                jsonMap.getString("template"),
                PrintTemplate::class.java
            )
            val deviceType = jsonMap.getString("deviceType")
            // Within convertEsc, the page size only affects the barcode bar width.
            val pageSize = PageSpec.forPageSize(template.templatetype).pageSize

            // A type other than 0, 1 or 2 matches no branch and returns an empty list without
            // logging anything.
            when (type) {
                0 -> {//收银小票
                    order.printTitle = "结账单"
                    val tickets =
                        generateOrderPrint(order, store, dishList, template)
                    array.addAll(convertEsc(tickets, pageSize, deviceType))
                }

                1 -> {//后厨小票
                    // For windowName A and businessName B the title reads 【A】-取餐单(B); it is set on
                    // the order before the order is handed to the generator.
                    order.printTitle =
                        "【" + order.windowName + "】-取餐单(" + order.businessName + ")"
                    val tickets =
                        generateKitchenPrint(order, store, dishList, template)
                    array.addAll(convertEsc(tickets, pageSize, deviceType))
                }

                2 -> {//发票联
                    order.printTitle = "发票联"
                    val tickets =
                        generateInvoicePrint(order, store, dishList, template)
                    array.addAll(convertEsc(tickets, pageSize, deviceType))
                }
            }

        }.onFailure {
           Log.e("print","打印任务生成失败" + it.message + " type:" + type)
        }
        Log.e("print","")

        return array
    }

}
