/*
 * Turns a print template plus order, store and goods data into a list of Line commands (Text,
 * BarCode, QrCode and images) for receipt, kitchen and invoice layouts. Each generate function
 * keeps the template's visible rows, has every kept row measure itself against the page spec, then
 * walks the rows in template order. Rows with special link fields (logo, barcode, goods table,
 * discount and payment lists, invoice QR) are handled in place, and the remaining rows go to
 * convertImage or convertExtraRows. Cell text comes from the get*Value mappers, which switch on a
 * cell's linkfield and turn a thrown exception into an empty string. generateDishPrint adds add-on
 * lines for goods that carry a non-empty fixings list.
 */
package com.weltanix.lage.screen.kaci_lage_screen.template

import android.util.Log
import com.weltanix.lage.screen.kaci_lage_screen.extension.transform
import com.weltanix.lage.screen.kaci_lage_screen.extension.format
import com.weltanix.lage.screen.kaci_lage_screen.extension.transformZeros
import com.weltanix.lage.screen.kaci_lage_screen.extension.transTimePattern
import com.weltanix.lage.screen.kaci_lage_screen.extension.transToStringTime
import com.weltanix.lage.screen.kaci_lage_screen.print.BarCode
import com.weltanix.lage.screen.kaci_lage_screen.print.Line
import com.weltanix.lage.screen.kaci_lage_screen.print.OrderMemberPayRecordModel
import com.weltanix.lage.screen.kaci_lage_screen.print.OrderSubjectModel
import com.weltanix.lage.screen.kaci_lage_screen.print.PageSpec
import com.weltanix.lage.screen.kaci_lage_screen.print.PrintGoods
import com.weltanix.lage.screen.kaci_lage_screen.print.PrintOrder
import com.weltanix.lage.screen.kaci_lage_screen.print.PrintTemplate
import com.weltanix.lage.screen.kaci_lage_screen.print.QrCode
import com.weltanix.lage.screen.kaci_lage_screen.print.StoreModel
import com.weltanix.lage.screen.kaci_lage_screen.print.TemplateCell
import com.weltanix.lage.screen.kaci_lage_screen.print.TemplateRow
import com.weltanix.lage.screen.kaci_lage_screen.print.Text
import com.weltanix.lage.screen.kaci_lage_screen.print.TextFont
import com.weltanix.lage.screen.kaci_lage_screen.print.builder.div
import com.weltanix.lage.screen.kaci_lage_screen.util.printContent
import com.weltanix.lage.screen.kaci_lage_screen.util.JsonUtil
import com.weltanix.lage.screen.kaci_lage_screen.util.LabelNode
import com.weltanix.lage.screen.kaci_lage_screen.util.MaskUtil
import com.weltanix.lage.screen.kaci_lage_screen.util.ServerTimeUtil
import com.weltanix.lage.screen.kaci_lage_screen.util.convertImage
import com.weltanix.lage.screen.kaci_lage_screen.util.convertString
import com.weltanix.lage.screen.kaci_lage_screen.util.isRange
import com.weltanix.lage.screen.kaci_lage_screen.util.JsonUtil.toJson
import com.weltanix.lib_core.enums.GoodsType

const val SPLIT = "-"
const val SPACING = " "


/**
 * Builds receipt commands. The goods table is emitted at the position of the "tdish|head" row,
 * discounts and payments come from payVoList, and the url row becomes an invoice QR code or an
 * image. spec defaults to the size given by the template type, so a caller passes it only to
 * override that size.
 */
fun generateOrderPrint(

    order: PrintOrder,
    shop: StoreModel,
    goodsList: List<PrintGoods>,
    template: PrintTemplate,
    spec: PageSpec = PageSpec.forPageSize(template.templatetype)
): List<Line> {

    // Lines are appended in template-row order. The returned list is this same mutable list.
    val commands = mutableListOf<Line>()
    // For orderTag 1, a row is also dropped when any of its cells links to tbill.relationOrderNo
    // or tbill.parentorderno. For example, a visible row holding a tbill.parentorderno cell prints
    // for orderTag 0 but not for orderTag 1.
    val newList = if (order.orderTag == 1) {
        template.cellsList.filter { it.visible && it.cells.none { cell -> (cell.linkfield == "tbill.relationOrderNo") || (cell.linkfield == "tbill.parentorderno") } }
    } else {
        template.cellsList.filter { it.visible }
    }
    // map runs over the whole list before forEach starts, so every row has its text length
    // computed against spec.lineCapacity and template.width before anything renders. map returns
    // the same row objects, so the header, body, remark and practice rows found later through
    // newList are already measured.
    newList.map {
        it.calculateTextLength(spec.lineCapacity, template.width)
        it
    }.forEach { table ->
        if (table.cells.isNotEmpty()) {
            val dbName = table.dbname
            // isContinue is true when a case below has fully handled the row. false sends the row
            // to the generic fallback after the when.
            val isContinue = when (table.linkfield) {
                "params.barcode.channelorderkey" -> {
                    // The barcode carries shortOrderNo. A null or empty number prints nothing, but
                    // the row still counts as handled and skips the fallback.
                    val orderNo = order.shortOrderNo
                    if (!orderNo.isNullOrEmpty()) {
                        commands.add(BarCode(data = orderNo))
                    }
                    true
                }

                "tdish|head" -> {
                    // With an empty goodsList the head row prints nothing at all, not even its own
                    // captions.
                    if (goodsList.isNotEmpty()) {
                        val column = table.cells
                        // The head row's cells are joined into one Text line, each cell run
                        // through convertString with its own showtext. The font comes from the
                        // first cell.
                        val print = column.joinToString(separator = "") {
                            convertString(it, it.showtext)
                        }
                        commands.add(Text(column[0].createFont(), print))
                        // The first kept row linked to one of the four category or dish header
                        // fields prints once above the goods. Only that row's first cell is used.
                        val header = newList.firstOrNull {
                            it.linkfield in setOf(
                                "tfoodcategory",
                                "tfoodcategorygroup",
                                "tfooddepartment",
                                "tdish"
                            )
                        }
                        header?.let {
                            commands.add(
                                Text(
                                    it.cells[0].createFont(),
                                    convertString(it.cells[0], it.cells[0].showtext)
                                )
                            )
                        }
                        // Per goods the order is fixed: body row, remark row, practice row,
                        // set-meal detail lines, then the goods' own fixings.
                        for (good in goodsList) {
                            // The lookup runs again for each goods. If the template holds several
                            // matching rows, only the first one is used.
                            val body = newList.firstOrNull {
                                it.linkfield in setOf(
                                    "tfoodcategory|body",
                                    "tfoodcategorygroup|body",
                                    "tfooddepartment|body",
                                    "tdish|body"
                                )
                            }
                            body?.let {
                                val bodyColumn = it.cells
                                val templateRow =
                                    bodyColumn.firstOrNull { cell -> cell.linkfield == "tdish.goodsName" }
                                // When a name cell exists and isRange returns false for its value,
                                // the name prints alone on a full-width line and the body row
                                // follows with the name blanked. In every other case, including a
                                // body row with no name cell, the whole body row prints as one
                                // Text with the name inline.
                                if (templateRow != null && !isRange(
                                        templateRow,
                                        getGoodsValue(templateRow, good),
                                        template.width,
                                        spec.lineCapacity
                                    )
                                ) {

                                    // The gson round trip produces a separate TemplateRow. Setting
                                    // width on it therefore leaves templateRow untouched, and
                                    // templateRow stays shared by later goods and later calls.
                                    val row = JsonUtil.gson.fromJson(
                                        toJson(templateRow),
                                        TemplateRow::class.java
                                    )
                                    // The copy takes the whole template width, so the name line is
                                    // laid out across the full page and not within its column.
                                    row.width = template.width
                                    commands.add(
                                        Text(
                                            row.createFont(),
                                            getGoodsValue(row, good)
                                        )
                                    )
                                    commands.add(
                                        Text(
                                            bodyColumn[0].createFont(),
                                            bodyColumn.joinToString(separator = "") {
                                                // Passing goodsName = "" makes the name cell resolve
                                                // to empty text instead of goods.goodsName, so the
                                                // name already printed above is not repeated.
                                                convertString(it, getGoodsValue(it, good, goodsName = ""))
                                            }
                                        )
                                    )
                                } else {
                                    commands.add(
                                        Text(
                                            bodyColumn[0].createFont(),
                                            bodyColumn.joinToString(separator = "") {
                                                convertString(it, getGoodsValue(it, good))
                                            }
                                        )
                                    )
                                }
                            }
                            // The remark row prints only when the goods has a non-empty
                            // detailRemark and the template keeps a remark row.
                            if (!good.detailRemark.isNullOrEmpty()) {
                                val remark = newList.firstOrNull {
                                    it.linkfield in setOf(
                                        "tfoodcategory|remark",
                                        "tfoodcategorygroup|remark",
                                        "tfooddepartment|remark",
                                        "tdish|remark"
                                    )
                                }
                                remark?.let {
                                    commands.add(
                                        Text(
                                            it.cells[0].createFont(),
                                            it.cells.joinToString(separator = "") {
                                                convertString(it, getGoodsValue(it, good))
                                            }
                                        )
                                    )
                                }
                            }
                            // The practice row follows the same rule, keyed on a non-empty
                            // practice.
                            if (!good.practice.isNullOrEmpty()) {
                                val practice = newList.firstOrNull {
                                    it.linkfield in setOf(
                                        "tfoodcategory|practice",
                                        "tfoodcategorygroup|practice",
                                        "tfooddepartment|practice",
                                        "tdish|practice"
                                    )
                                }
                                practice?.let {
                                    commands.add(
                                        Text(
                                            it.cells[0].createFont(),
                                            it.cells.joinToString(separator = "") {
                                                convertString(it, getGoodsValue(it, good))
                                            }
                                        )
                                    )
                                }
                            }
                            // For a set-meal master, each detail prints as an indented
                            // "name/unit*qty" line in the normal font. Its remark and practice
                            // follow as fixed-label lines, then its own fixings at level 3.
                            if (good.goodsType == GoodsType.ASSEMBLE_MASTER.value) {

                                good.setMealDetailList?.forEach {

                                    commands.add(
                                        Text(
                                            TextFont.NORMAL,
                                            "  ${it.goodsName}/${it.saleUnit}*${it.displayQty}"
                                        )
                                    )
                                    if (!it.detailRemark.isNullOrEmpty()) {
                                        // The label prefix here is fixed text and not taken from
                                        // the template, unlike the remark row used for top-level
                                        // goods.
                                        commands.add(Text(TextFont.NORMAL, "  备注：${it.detailRemark}"))
                                    }
                                    if (!it.practice.isNullOrEmpty()) {
                                        // "¥" is swapped for the full-width "￥", matching the
                                        // practice mapping in getGoodsValue.
                                        commands.add(
                                            Text(
                                                TextFont.NORMAL,
                                                "  要求：${it.practice?.replace("¥", "￥")}"
                                            )
                                        )
                                    }


                                    // generateDishPrint returns null when the detail has no
                                    // fixings, so nothing is added in that case.
                                    val fixingsLines = generateDishPrint(goods = it, level = 3, spec = spec)
                                    if (fixingsLines != null) {
                                        commands.addAll(fixingsLines)
                                    }

                                }

                            }

                            // The goods' own fixings print after any set-meal details, at level 3
                            // and with amounts, since isPrintAmount keeps its default of true.
                            val fixingsLines = generateDishPrint(goods = good, level = 3, spec = spec)

                            if (fixingsLines != null) {
                                commands.addAll(fixingsLines)
                            }


                        }
                    }
                    true
                }

                "organparams.logo" -> {
                    // convertImage writes its output straight into commands.
                    convertImage(commands, table)
                    true
                }

                "tyhinfo" -> {
                    // Entries with isJoinReceived 0 feed the discount section. With none, this row
                    // prints nothing.
                    val list = order.payVoList
                    if (list.any { it.isJoinReceived == 0 }) {
                        // When every cell has a linkfield exactly equal to "", the row is static
                        // text and prints once through convertExtraRows. A null linkfield does not
                        // pass this test.
                        if (table.cells.all { it.linkfield == "" }) {
                            convertExtraRows(commands, table.cells, order, shop)
                        } else {

                            // Per-entry lines print only when dbname is exactly "tYHInfo". A row
                            // with linked cells and any other dbname prints nothing. Example: two
                            // entries with isJoinReceived 0 give two Text lines, each joining the
                            // row's cells mapped through getSubjectValue.
                            if (dbName == "tYHInfo") {
                                val data = list.filter { it.isJoinReceived == 0 }
                                data.forEach { subject ->
                                    commands.add(
                                        Text(
                                            table.cells[0].createFont(),
                                            table.cells.joinToString(separator = "") {
                                                convertString(it, getSubjectValue(it, subject))
                                            }
                                        )
                                    )
                                }
                            }
                        }

                    }
                    true
                }

                "tpayinfo" -> {
                    // This mirrors the discount section for entries with isJoinReceived 1, and
                    // requires dbname "tPayInfo".
                    val list = order.payVoList
                    if (list.any { it.isJoinReceived == 1 }) {
                        if (table.cells.all { it.linkfield == "" }) {
                            convertExtraRows(commands, table.cells, order, shop)
                        } else {
                            if (dbName == "tPayInfo") {
                                val data = list.filter { it.isJoinReceived == 1 }
                                data.forEach { subject ->
                                    commands.add(
                                        Text(
                                            table.cells[0].createFont(),
                                            table.cells.joinToString(separator = "") {
                                                convertString(it, getSubjectValue(it, subject))
                                            }
                                        )
                                    )
                                }
                            }

                        }
                    }
                    true
                }

                "params.url_content" -> {

                    // A row holding an electronicInvoice cell becomes a QR code of shop.invoiceUrl
                    // with groupId, orgId and orderNo as query parameters. Any other url row is
                    // rendered through convertImage.
                    if (table.cells.any { it.linkfield == "params.electronicInvoice" }) {
                        commands.add(
                            QrCode(
                                data = "${shop.invoiceUrl}/?groupId=${shop.groupId}&orgId=${shop.orgId}&orderNo=${order.orderNo}"
                            )
                        )
                    } else {
                        convertImage(commands, table)
                    }

                    true
                }

                else -> {
                    false
                }
            }
            // Fallback for rows no case handled. The row is skipped when LabelNode.isContains
            // reports its link field, with null checked as "". Otherwise, any cell with a non-zero
            // celltype sends the whole row to convertImage, and an all-zero row prints as text
            // through convertExtraRows.
            if (!isContinue && !LabelNode.isContains(table.linkfield ?: "")) {
                if (table.cells.any { it.celltype != 0 }) {
                    convertImage(commands, table)
                } else {
                    convertExtraRows(commands, table.cells, order, shop)
                }
            }

        }
    }
    // Every call logs the full command list as JSON at error level.
    Log.e("print", "生成打印模版${toJson(commands)}")
    return commands
}

/**
 * Builds kitchen-ticket commands. The goods table is driven by the "tdish|body" row itself, and
 * there are no barcode, discount, payment or QR cases. Each goods adds a cancel-reason line, and
 * its own fixings print without amounts.
 */
fun generateKitchenPrint(

    order: PrintOrder,
    shop: StoreModel,
    goodsList: List<PrintGoods>,
    template: PrintTemplate,
    spec: PageSpec = PageSpec.forPageSize(template.templatetype)
): List<Line> {
    val commands = mutableListOf<Line>()
    val newList = if (order.orderTag == 1) {
        template.cellsList.filter { it.visible && it.cells.none { cell -> (cell.linkfield == "tbill.relationOrderNo") || (cell.linkfield == "tbill.parentorderno") } }
    } else {
        template.cellsList.filter { it.visible }
    }
    newList.map {
        it.calculateTextLength(spec.lineCapacity, template.width)
        it
    }.forEach { table ->
        if (table.cells.isNotEmpty()) {
            // No isContinue flag is used here. The when's else branch is the fallback, so logo and
            // "tdish|body" rows never reach it.
            when (table.linkfield) {
                "organparams.logo" -> {
                    convertImage(commands, table)
                }

                "tdish|body" -> {

                    // The header row is looked up and printed once before the goods, exactly as on
                    // the receipt.
                    val header = newList.firstOrNull {
                        it.linkfield in setOf(
                            "tfoodcategory",
                            "tfoodcategorygroup",
                            "tfooddepartment",
                            "tdish"
                        )
                    }
                    header?.let {
                        commands.add(
                            Text(
                                it.cells[0].createFont(),
                                convertString(it.cells[0], it.cells[0].showtext)
                            )
                        )
                    }
                    for (good in goodsList) {
                        val body = newList.firstOrNull {
                            it.linkfield in setOf(
                                "tfoodcategory|body",
                                "tfoodcategorygroup|body",
                                "tfooddepartment|body",
                                "tdish|body"
                            )
                        }
                        body?.let {
                            val bodyColumn = it.cells
                            val templateRow =
                                bodyColumn.firstOrNull { cell -> cell.linkfield == "tdish.goodsName" }
                            if (templateRow != null && !isRange(
                                    templateRow,
                                    getGoodsValue(templateRow, good),
                                    template.width,
                                    spec.lineCapacity
                                )
                            ) {

                                val row =
                                    JsonUtil.gson.fromJson(toJson(templateRow), TemplateRow::class.java)
                                row.width = template.width
                                commands.add(
                                    Text(
                                        row.createFont(),
                                        getGoodsValue(row, good)
                                    )
                                )
                                commands.add(
                                    Text(
                                        bodyColumn[0].createFont(),
                                        bodyColumn.joinToString(separator = "") {
                                            convertString(it, getGoodsValue(it, good, goodsName = ""))
                                        }
                                    )
                                )
                            } else {
                                commands.add(
                                    Text(
                                        bodyColumn[0].createFont(),
                                        bodyColumn.joinToString(separator = "") {
                                            convertString(it, getGoodsValue(it, good))
                                        }
                                    )
                                )
                            }
                        }
                        if (!good.detailRemark.isNullOrEmpty()) {
                            val remark = newList.firstOrNull {
                                it.linkfield in setOf(
                                    "tfoodcategory|remark",
                                    "tfoodcategorygroup|remark",
                                    "tfooddepartment|remark",
                                    "tdish|remark"
                                )
                            }
                            remark?.let {
                                commands.add(
                                    Text(
                                        it.cells[0].createFont(),
                                        it.cells.joinToString(separator = "") {
                                            convertString(it, getGoodsValue(it, good))
                                        }
                                    )
                                )
                            }
                        }
                        if (!good.practice.isNullOrEmpty()) {
                            val practice = newList.firstOrNull {
                                it.linkfield in setOf(
                                    "tfoodcategory|practice",
                                    "tfoodcategorygroup|practice",
                                    "tfooddepartment|practice",
                                    "tdish|practice"
                                )
                            }
                            practice?.let {
                                commands.add(
                                    Text(
                                        it.cells[0].createFont(),
                                        it.cells.joinToString(separator = "") {
                                            convertString(it, getGoodsValue(it, good))
                                        }
                                    )
                                )
                            }
                        }

                        if (good.goodsType == GoodsType.ASSEMBLE_MASTER.value) {
                            good.setMealDetailList?.forEach {

                                commands.add(
                                    Text(
                                        TextFont.NORMAL,
                                        "  ${it.goodsName}/${it.saleUnit}*${it.displayQty}"
                                    )
                                )
                                if (!it.detailRemark.isNullOrEmpty()) {
                                    commands.add(Text(TextFont.NORMAL, "  备注：${it.detailRemark}"))
                                }
                                if (!it.practice.isNullOrEmpty()) {
                                    commands.add(
                                        Text(
                                            TextFont.NORMAL,
                                            "  要求：${it.practice?.replace("¥", "￥")}"
                                        )
                                    )
                                }

                                // 构建数据结构+3层级配置、传入构建目标

                                val fixingsLines = generateDishPrint(goods = it, level = 3, spec = spec)
                                if (fixingsLines != null) {
                                    commands.addAll(fixingsLines)
                                }
                            }
                        }
                        // A non-empty goodsRefundReason prints the template's first cancel-reason
                        // row, with its cells mapped through getGoodsValue.
                        if (good.goodsRefundReason.length > 0) {
                            val reason = newList.firstOrNull {
                                it.linkfield in setOf(
                                    "tfoodcategory|cancelreason",
                                    "tfoodcategorygroup|cancelreason",
                                    "tfooddepartment|cancelreason",
                                    "tdish|cancelreason"
                                )
                            }
                            reason?.let {
                                commands.add(
                                    Text(
                                        it.cells[0].createFont(),
                                        it.cells.joinToString(separator = "") {
                                            convertString(it, getGoodsValue(it, good))
                                        }
                                    )
                                )
                            }
                        }
                        // The goods' own fixings use isPrintAmount false and the default level 2.
                        // The receipt uses level 3 with amounts.
                        val fixingsLines = generateDishPrint(isPrintAmount = false, goods = good, spec = spec)
                        if (fixingsLines != null) {
                            commands.addAll(fixingsLines)
                        }
                    }
                }

                else -> {
                    // A null link field is checked here as "xxx", while the receipt and invoice
                    // builders check "".
                    if (!LabelNode.isContains(table.linkfield ?: "xxx")) {
                        if (table.cells.any { it.celltype != 0 }) {
                            convertImage(commands, table)
                        } else {
                            convertExtraRows(commands, table.cells, order, shop)
                        }
                    }
                }
            }
        }
    }
    Log.e("print", "generateKitchenPrint,commands:${toJson(commands)}")
    return commands
}

/**
 * Builds invoice commands. It matches generateOrderPrint case for case, except that there is no
 * "tdish|head" goods-table case, so goods rows go through the fallback like any other row.
 */
fun generateInvoicePrint(

    order: PrintOrder,
    shop: StoreModel,
    goodsList: List<PrintGoods>,
    template: PrintTemplate,
    spec: PageSpec = PageSpec.forPageSize(template.templatetype)
): List<Line> {

    val commands = mutableListOf<Line>()
    val newList = if (order.orderTag == 1) {
        template.cellsList.filter { it.visible && it.cells.none { cell -> (cell.linkfield == "tbill.relationOrderNo") || (cell.linkfield == "tbill.parentorderno") } }
    } else {
        template.cellsList.filter { it.visible }
    }
    newList.map {
        it.calculateTextLength(spec.lineCapacity, template.width)
        it
    }.forEach { table ->
        if (table.cells.isNotEmpty()) {
            val dbName = table.dbname
            // The cases match generateOrderPrint. A true result keeps the row out of the fallback.
            val isContinue = when (table.linkfield) {
                "params.barcode.channelorderkey" -> {
                    val orderNo = order.shortOrderNo
                    if (!orderNo.isNullOrEmpty()) {
                        commands.add(BarCode(data = orderNo))
                    }
                    true
                }

                "organparams.logo" -> {
                    convertImage(commands, table)
                    true
                }

                "tyhinfo" -> {
                    val list = order.payVoList
                    if (list.any { it.isJoinReceived == 0 }) {
                        if (table.cells.all { it.linkfield == "" }) {
                            convertExtraRows(commands, table.cells, order, shop)
                        } else {

                            if (dbName == "tYHInfo") {
                                val data = list.filter { it.isJoinReceived == 0 }
                                data.forEach { subject ->
                                    commands.add(
                                        Text(
                                            table.cells[0].createFont(),
                                            table.cells.joinToString(separator = "") {
                                                convertString(it, getSubjectValue(it, subject))
                                            }
                                        )
                                    )
                                }
                            }
                        }

                    }
                    true
                }

                "tpayinfo" -> {
                    val list = order.payVoList
                    if (list.any { it.isJoinReceived == 1 }) {
                        if (table.cells.all { it.linkfield == "" }) {
                            convertExtraRows(commands, table.cells, order, shop)
                        } else {
                            if (dbName == "tPayInfo") {
                                val data = list.filter { it.isJoinReceived == 1 }
                                data.forEach { subject ->
                                    commands.add(
                                        Text(
                                            table.cells[0].createFont(),
                                            table.cells.joinToString(separator = "") {
                                                convertString(it, getSubjectValue(it, subject))
                                            }
                                        )
                                    )
                                }
                            }

                        }
                    }
                    true
                }

                "params.url_content" -> {

                    if (table.cells.any { it.linkfield == "params.electronicInvoice" }) {
                        commands.add(
                            QrCode(
                                data = "${shop.invoiceUrl}/?groupId=${shop.groupId}&orgId=${shop.orgId}&orderNo=${order.orderNo}"
                            )
                        )
                    } else {
                        convertImage(commands, table)
                    }

                    true
                }

                else -> {
                    false
                }
            }
            // This uses the same fallback rule as the receipt: skip LabelNode rows, render rows
            // with any non-zero celltype as images, and print the rest as text.
            if (!isContinue && !LabelNode.isContains(table.linkfield ?: "")) {
                if (table.cells.any { it.celltype != 0 }) {
                    convertImage(commands, table)
                } else {
                    convertExtraRows(commands, table.cells, order, shop)
                }
            }

        }
    }
    // The full command list is logged as JSON on every call.
    Log.e("print", "生成打印模版${toJson(commands)}")
    return commands
}


/**
 * Maps one template cell to goods text by its linkfield. goodsName replaces goods.goodsName only
 * when it is non-null, so "" blanks the name. type picks the raw or prefixed remark. Any exception
 * is logged and turned into "".
 */
fun getGoodsValue(row: TemplateRow, goods: PrintGoods, type: Int = 0, goodsName: String? = null): String {
    try {
        // A null linkfield returns "" before the switch. The "" case returns showtext, which is
        // how static caption cells inside goods rows print.
        return when (row.linkfield ?: return "") {
            "tdish.goodsName" -> goodsName ?: goods.goodsName
            "tdish.goodsQty" -> goods.displayQty
            "tdish.refundgoodsReson" -> goods.goodsRefundReason
            "tdish.feed" -> goods.tagStr
            "tdish.goodsPayPrice" -> goods.goodsPayPrice.transform()
            "tdish.practice" -> {
                // A null or empty practice gives "". Otherwise "¥" becomes the full-width "￥".
                val practice = goods.practice
                if (!practice.isNullOrEmpty()) {
                    practice.replace("¥", "￥")
                } else ""
            }
            "tdish.foodaliasname" -> goods.goodsAlias
            "tdish.goodsPayAmount" -> goods.goodsPayAmount.transform()
            "" -> row.showtext
            "tdish.goodsDiscountAmount" -> (-goods.goodsDiscountAmount).transform()
            "tdish.goodsSalePrice" -> goods.salesPrice.transform()
            "tdish.saleUnit" -> goods.saleUnit
            "tdish.goodsSaleAmount" -> goods.goodsSaleAmount.transform()
            "tdish.departmentname" -> goods.windowName
            "tdish.detailRemark" -> {
                // With type 1 the remark prints raw, otherwise behind a fixed label. The calls in
                // this document leave type at 0, so remark cells get the label.
                if (type == 1) {
                    goods.detailRemark.toString()
                } else {
                    "备注：" + goods.detailRemark.toString()
                }
            }

            "tdish.tjcount" -> goods.countPackage
            else -> ""
        }
    } catch (e: Exception) {
        // Failures are logged at error level and never thrown to the caller.
        Log.e("print", "getGoodsValue映射商品信息：${e.localizedMessage}")
        return ""
    }
}

/**
 * Returns null when the goods has no fixings, so each caller can skip with a plain null check.
 * Otherwise it lays out one div holding a DishFixingsBlock for the goods with the given amount
 * flag and level, builds it through printContent(spec), and returns the resulting lines.
 */
internal fun generateDishPrint(
    isPrintAmount: Boolean = true, level: Int = 2, goods: PrintGoods, spec: PageSpec): List<Line>? {
    if (goods.fixingsList == null) {
        return null
    }
    // The !! is reached only after the null check above has returned for a null list.
    if (goods.fixingsList!!.isEmpty()) {
        return null
    }


    return printContent(spec) {
        div {
            // The block is constructed first and then invoked with the div's receiver it, which
            // places its content inside the div.
            DishFixingsBlock(goods, isPrintAmount = isPrintAmount, level = level)(it)
        }
    }.build()
}

/**
 * Renders a whole template row as a single Text line. The font comes from the first cell, and each
 * cell's value comes from getOrderValue.
 */
fun convertExtraRows(
    commands: MutableList<Line>,
    list: List<TemplateRow>,
    order: PrintOrder,
    shop: StoreModel
) {
    // An empty row adds nothing, which also keeps the list[0] read in range.
    if (list.isEmpty()) {
        return
    }
    // getOrderValue returns the linkfield name itself when a field has no data (an empty remark or
    // source, a bookType other than "1", a null platformName) or is not mapped. Any such cell
    // drops the whole row, captions included. Example: orderRemark "" maps to "tbill.orderRemark",
    // which equals the linkfield, so the row is omitted.
    if (list.any { !it.linkfield.isNullOrEmpty() && (getOrderValue(it, order, shop) == it.linkfield) }) {
        return
    }
    try {
        // A null value, for example from a null printTitle, prints as an empty cell instead of
        // dropping the row.
        commands.add(Text(list[0].createFont(), list.joinToString("") {
            convertString(it, getOrderValue(it, order, shop) ?: "")
        }))

    } catch (e: Exception) {
        // If building the line throws, the row is logged and left out.
        Log.e("print", "convertExtraRows 模版解析失败：${e.localizedMessage} $list")
    }
}

/**
 * Maps one template cell to order or store text. A null linkfield returns showtext directly.
 * Unmapped fields and several empty-data cases return the linkfield name, which convertExtraRows
 * reads as a signal to skip the row.
 */
fun getOrderValue(row: TemplateRow, order: PrintOrder, store: StoreModel): String? {
    try {
        return when (row.linkfield ?: return row.showtext) {
            "tbill.tableBrand" -> {
                order.tableBrand
            }

            "tbill.channelorderkey", "tbill.platformOrderCode" -> {
                // Both keys read platformOrderCode. An empty code yields the linkfield name, so
                // the row is dropped.
                order.platformOrderCode.ifEmpty { row.linkfield } ?: ""
            }

            "tbill.platformType" -> {
                // A null platformName yields the linkfield name and drops the row.
                order.platformName ?: row.linkfield ?: ""
            }

            "tbill.actualPayAmount" -> {
                (order.actualPayAmount + order.changeAmount).transform()
            }
            "tbill.deliveryAmount" -> {
                order.deliveryAmount.transform()
            }
            "tbill.bookType" -> {
                // bookType "1" prints a fixed label. Any other value yields the linkfield name, so
                // this row prints only for booked orders.
                if ("1" == order.bookType) "预订单" else row.linkfield ?: ""
            }
            "tbill.relationOrderNo" -> {
                order.relationOrderNo.ifEmpty { row.linkfield } ?: ""
            }
            "params.barcode.channelorderkey" -> {
                order.shortOrderNo ?: ""
            }

            "organparams.linkTel" -> {
                store.linkTel
            }

            "tbill.parentorderno" -> {
                // tbill.parentorderno and tbill.pickupCode both read order.serialNo, while
                // tbill.qucanCode reads order.pickupCode.
                order.serialNo
            }

            "tbill.orderTotalAmount" -> {
                order.orderTotalAmount.transform()
            }

            "tbill.qucanCode" -> {
                order.pickupCode
            }
            "tbill.actualRecvAmount" -> {
                // The received amount is actualPayAmount alone, while tbill.actualPayAmount adds
                // changeAmount. Example: paying 95 with change 5 shows 100 there and 95 here.
                order.actualPayAmount.transform()
            }
            "tbill.orderCreateTime" -> {
                order.orderCreateTime
            }
            "tbill.orderCreateBy" -> {
                order.orderCreateBy
            }
            "params.posCode" -> {
                store.deviceCode
            }

            "tbill.orderNo" -> {
                order.orderNo
            }

            "organparams.orgName" -> {
                store.orgName
            }

            "organparams.address" -> {
                store.address
            }

            "tbill.orderSource" -> {
                order.sourceName.ifEmpty { row.linkfield } ?: ""
            }

            "tbill.orderDiscountAmount" -> {
                (-order.orderDiscountAmount).transform()
            }

            "tbill.totalQty" -> {
                // When the order has weighed goods, the quantity uses format(3). Otherwise
                // transformZeros is used.
                if (order.hasWeightGoods) {
                    order.goodsTotalQty.format(3)
                } else {
                    order.goodsTotalQty.transformZeros()
                }
            }

            "tbill.refundReason" -> {
                order.refundReason.ifEmpty { row.linkfield } ?: ""
            }

            "tbill.pickupCode" -> {
                order.serialNo
            }

            "tbill.receiverMobile" -> {
                order.receiverMobile
            }

            "tbill.checkoutBy" -> {
                order.checkoutBy
            }

            "tbill.checkoutTime" -> {
                // checkoutTime goes through transTimePattern, while tfoot.printTime below uses an
                // explicit pattern.
                order.checkoutTime.transTimePattern()
            }

            "tbill.dinnersNumber" -> {
                order.dinnersNumber
            }

            "tbill.receiverAddress" -> {
                order.receiverAddress
            }

            "tbill.groupRemark" -> {
                order.groupRemark.ifEmpty { row.linkfield } ?: ""
            }

            "tbill.orderRemark" -> {
                order.orderRemark.ifEmpty { row.linkfield } ?: ""
            }

            "organparams.ordersubtype",
            "tdish.departmentname",
            "ttitle.departmentname" -> {
                // A null printTitle yields null, which prints as an empty cell. An empty title
                // yields the linkfield name, which drops the row.
                order.printTitle?.ifEmpty { row.linkfield ?: "" }
            }

            "" -> {
                // Cells with an empty link field are static captions and print their showtext.
                row.showtext
            }
            "ttitle.businessType" -> {
                order.businessName
            }

            "tbill.receiverName" -> {
                order.receiverName
            }
            "tbill.changeAmount" -> {
                order.changeAmount.transform()
            }
            "tbill.expectDeliveryTime" -> {
                // Booked orders print expectDeliveryTime. All others print a fixed
                // immediate-delivery text.
                if ("1" == order.bookType) {
                    order.expectDeliveryTime
                } else {
                    "立即配送"
                }
            }

            "tfoot.printTime" -> {
                // The time is read from ServerTimeUtil when the cell is mapped and formatted with
                // this pattern.
                ServerTimeUtil.currentTimeMillis.transToStringTime("yyyy-MM-dd HH:mm:ss")
            }

            "tbill.packageAmount" -> {
                order.packageAmount.transform()
            }
            "tbill.totalPackage" -> {
                // The package count prints with toString and does not go through transform.
                order.goodsTotalPackage.toString()
            }
            else -> row.linkfield ?: ""
        }
    } catch (e: Exception) {
        // A failure returns "", which never equals a non-empty linkfield, so the row still prints
        // with that cell empty.
        Log.e("print", "getOrderValue 模版解析失败：${toJson(row)} ${e.localizedMessage}")
        return ""
    }
}

/**
 * Maps a cell on a discount or payment line. A null linkfield gives "". Both name keys show
 * promotionName and fall back to paySubjectName when it is empty.
 */
fun getSubjectValue(row: TemplateRow, subject: OrderSubjectModel): String {
    try {
        return when (row.linkfield ?: return "") {
            "tpayinfo.paySubjectName", "tyhinfo.promotionName" -> {
                subject.promotionName.ifEmpty { subject.paySubjectName }
            }

            "tpayinfo.payAmount" -> {
                // Payment amounts print as stored. Discount amounts in the next case are negated
                // first, so a discount of 10 passes -10 to transform.
                subject.payAmount.transform()
            }

            "tyhinfo.payAmount" -> {
                (-subject.payAmount).transform()
            }

            "" -> {
                // Static caption cells on payment and discount lines print their showtext.
                row.showtext
            }

            else -> ""
        }
    } catch (e: Exception) {
        // Failures are logged and turned into "" for that cell.
        Log.e("print", "getSubjectValue 映射支付明细：${e.localizedMessage}")
        return ""
    }
}

/**
 * Maps a cell on a member transaction slip. Store fields come from shop, and card, balance and
 * point fields come from member, with tbill and tcardinfo aliases sharing branches. A null
 * linkfield gives "", and exceptions are logged and turned into "".
 */
fun getMemberValue(row: TemplateRow, member: OrderMemberPayRecordModel, shop: StoreModel): String {
    try {
        return when (row.linkfield ?: return "") {
            "organparams.orgName" -> {
                shop.orgName
            }

            "organparams.address" -> {
                shop.address
            }

            "organparams.linkTel" -> {
                shop.linkTel
            }

            "tbill.cardSchemeName" -> {
                member.cardTypeName ?: ""
            }

            "tbill.cardLevelName" -> {
                member.cardLevelName ?: ""
            }

            "tbill.cardNo", "tcardinfo.cardNo" -> {
                // The card number is passed through MaskUtil.wordMask with arguments 1 and 3
                // before printing.
                MaskUtil.wordMask(member.cardNo, 1, 3)
            }

            "tbill.customerName", "tcardinfo.customerName" -> {
                member.customerName
            }

            "tbill.customerPhone", "tcardinfo.customerPhone" -> {
                // The phone number is passed through MaskUtil.maskMobile before printing.
                MaskUtil.maskMobile(member.customerPhone)
            }

            "tbill.transTime" -> {
                // transTime is formatted with the same pattern as the receipt print time.
                member.transTime.transToStringTime("yyyy-MM-dd HH:mm:ss")
            }

            "tbill.createBy" -> {
                member.createBy
            }

            "tbill.transOrgName" -> {
                member.transOrgName
            }

            "tbill.openOrgName" -> {
                member.openOrgName
            }

            "tbill.transType" -> {
                member.transTypeName
            }

            "tbill.transOrderNo" -> {
                member.transOrderNo ?: ""
            }

            "tbill.transBeforeMoneyBalance" -> {
                member.transBeforeMoneyBalance.transform()
            }

            "tbill.transBeforeGiveBalance" -> {
                member.transBeforeGiveBalance.transform()
            }

            "tbill.transAfterMoneyBalance" -> {
                member.transAfterMoneyBalance.transform()
            }

            "tbill.transAfterGiveBalance", "tcardinfo.transAfterGiveBalance" -> {
                member.transAfterGiveBalance.transform()
            }

            "tbill.transPoint" -> {
                member.transPoint.transform()
            }

            "tbill.transBeforePoint" -> {
                member.transBeforePoint.transform()
            }

            "tbill.transAfterPoint" -> {
                member.transAfterPoint.transform()
            }

            "tbill.transAmount" -> {
                member.transAmount.transform()
            }

            "tbill.transGiveAmount" -> {
                member.transGiveAmount.transform()
            }

            "tbill.transMoneyAmount" -> {
                member.transMoneyAmount.transform()
            }

            "tcardinfo.transAfterPoint" -> {
                // Maps the same way as tbill.transAfterPoint. The total balance case below adds
                // give and money balances first: 20 plus 80 passes 100 to transform.
                member.transAfterPoint.transform()
            }

            "tcardinfo.transAfterBalance" -> {
                (member.transAfterGiveBalance + member.transAfterMoneyBalance).transform()
            }

            "" -> {
                // Static caption cells print their showtext.
                row.showtext
            }

            else -> ""
        }
    } catch (e: Exception) {
        // Failures are logged and the cell prints empty.
        Log.e("print", "getMemberValue 映射会员信息异常：${e.localizedMessage}")
        return ""
    }
}
