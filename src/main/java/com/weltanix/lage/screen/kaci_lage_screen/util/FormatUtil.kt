/*
 * Turns template rows into printer lines and pads text to fixed print widths. convertImage sends a
 * cell either to one padded Text line or to one QR, barcode or logo command. convertString,
 * alignColumn and alignJustified pad through alignStart, alignCenter and alignEnd. Each of these
 * measures text with getPrintWidth and fills the gap with buildSpacing. Widths are in half-width
 * units: a char counts 1 or 2, times fontWidth.
 */
package com.weltanix.lage.screen.kaci_lage_screen.util

import android.util.Log
import com.weltanix.lage.screen.kaci_lage_screen.print.BarCode
import com.weltanix.lage.screen.kaci_lage_screen.print.Line
import com.weltanix.lage.screen.kaci_lage_screen.print.Logo
import com.weltanix.lage.screen.kaci_lage_screen.print.PageSize
import com.weltanix.lage.screen.kaci_lage_screen.print.PageSpec
import com.weltanix.lage.screen.kaci_lage_screen.print.QrCode
import com.weltanix.lage.screen.kaci_lage_screen.print.TemplateCell
import com.weltanix.lage.screen.kaci_lage_screen.print.TemplateRow
import com.weltanix.lage.screen.kaci_lage_screen.print.Text
import com.weltanix.lage.screen.kaci_lage_screen.print.TextFont
import com.weltanix.lage.screen.kaci_lage_screen.print.builder.BaseBlockBuilder
import com.weltanix.lage.screen.kaci_lage_screen.print.builder.Column
import com.weltanix.lage.screen.kaci_lage_screen.print.builder.PrintContent

/**
 * RowTemplate 转打印数据
 */
fun convertImage(commands: MutableList<Line>, item: TemplateCell) {
    // An all-text cell becomes one line using the first row's font. An empty cells list also
    // passes this check, and cells[0] then throws.
    if (item.cells.all { it.celltype == 0 }) {
        commands += Text(item.cells[0].createFont(), item.cells.joinToString("") {
            convertString(it, it.showtext)
        })
        return
    }
    val isImageCell: (TemplateRow) -> Boolean = {
        it.celltype != 0
    }
    // Only the first non-text row is used, and a cell without one adds nothing.
    val logo = item.cells.firstOrNull(isImageCell) ?: return
    if (!logo.showtext.startsWith("http")) return
    // celltype 2 or 3 gives a QR code, 4 a barcode, and any other non-zero value a logo.
    when (logo.celltype) {
        2, 3 -> {
            commands += QrCode(logo.showtext)
        }

        4 -> {
            commands += BarCode(logo.showtext)
        }

        else -> {
            commands += Logo(logo.showtext)
        }
    }
}


fun convertString(item: TemplateRow, value: String = item.showtext): String {
    return try {
        val printWidth = item.textLength
        // fontsize 32 makes each char twice as wide, and every other size uses 1.
        val fontWidth = when (item.fontsize) {
            32 -> {
                2
            }

            else -> {
                1
            }
        }
        // stringformat1 selects the alignment: 0 is start, 1 is center, and any other value is
        // end.
        when (item.stringformat1) {
            0 -> {
                alignStart(value, fontWidth, printWidth)
            }

            1 -> {
                alignCenter(value, fontWidth, printWidth)
            }

            else -> {
                alignEnd(value, fontWidth, printWidth)
            }
        }
    } catch (e: Exception) {
        Log.e("print", "模版解析失败$item")
        ""
    }

}


/**
 * 根据文字设置左对齐
 * @param content    文字内容
 * @param fontWidth  字体宽度
 * @param width      打印宽度
 */
fun alignStart(content: String, fontWidth: Int, width: Int): String {
    // "ab" at width 6 and fontWidth 1 gives "ab" plus 4 spaces. Text wider than the width is kept
    // whole, with no padding.
    return content + buildSpacing(width - content.getPrintWidth(fontWidth), fontWidth)
}

/**
 * 根据文字设置中对齐
 *
 * @param content    文字内容
 * @param fontWidth  字体宽度
 * @param width      打印宽度
 */
fun alignCenter(content: String, fontWidth: Int, width: Int): String {
    // An odd remainder goes to the right, so the string fills the width.
    val padding = (width - content.getPrintWidth(fontWidth)) / 2
    // "abc" at width 8 gives padding 2, then alignStart over width 6 adds 3 spaces.
    return buildSpacing(padding, fontWidth) + alignStart(content, fontWidth, width - padding)
}

/**
 * 根据文字设置右对齐
 *
 * @param content    文字内容
 * @param fontWidth  字体宽度
 * @param width      打印宽度
 */
fun alignEnd(content: String, fontWidth: Int, width: Int): String {
    // "ab" at width 6 and fontWidth 1 gives 4 spaces plus "ab".
    return buildSpacing(width - content.getPrintWidth(fontWidth), fontWidth) + content
}

/**
 * 根据文字设两端对齐
 *
 * @param left         左边文字内容
 * @param right        右边文字内容
 * @param fontWidth    字体宽度
 * @param lineCapacity 打印宽度
 */
internal fun alignJustified(
    left: String,
    right: String,
    fontWidth: Int,
    lineCapacity: Int
): String {
    // Left "A", right "B" and capacity 10 at fontWidth 1 give "A", 8 spaces, then "B".
    return left + buildSpacing(
        lineCapacity - (left.getPrintWidth(fontWidth) + right.getPrintWidth(
            fontWidth
        )),
        fontWidth
    ) + right
}


/**
 * 根据文字多列对齐
 *
 * @param columns      多列文字内容
 * @param fontWidth    字体宽度
 * @param lineCapacity 打印宽度
 */
internal fun alignColumn(
    columns: List<Column>,
    fontWidth: Int,
    lineCapacity: Int
): String {
    val totalWeight = columns.sumOf { it.weight }
    // Columns with weight 0 or less keep their natural text width, taken off the line before the
    // rest is shared out.
    val weight0Width =
        columns.filter { it.weight <= 0 }.sumOf { it.text.getPrintWidth(fontWidth) }
    val remainingPrintWidth = lineCapacity - weight0Width

    // 将剩余宽度按各列权重进行分配
    val widths = columns
        .map { (it.weight.toFloat() / totalWeight) * remainingPrintWidth }
        .map { it.toInt() } // 截断为整数
        .toMutableList()
    // 处理未分配完的字符宽度
    val remainingSum = widths.sum()
    // Truncation leftovers go to the first column. Capacity 10 with weights 1, 1, 1 gives 3, 3, 3,
    // then 4, 3, 3.
    val diff = remainingPrintWidth - remainingSum
    if (widths.size > 0 && diff > 0) {
        widths[0] += diff
    }
    return columns
        .mapIndexed { index, column ->
            val width: Int = widths[index]
            // The align codes match stringformat1: 0 is start, 1 is center, and any other value is
            // end.
            when (column.align) {
                0 -> alignStart(column.text, fontWidth, width)

                1 -> alignCenter(column.text, fontWidth, width)

                else -> alignEnd(column.text, fontWidth, width)
            }

        }.joinToString("")
}

/**
 * 计算文字占用打印宽度
 *
 * @param fontWidth 字体宽度
 */
fun String.getPrintWidth(fontWidth: Int): Int {
    var width = 0
    toCharArray().forEach {
        // "a中" at fontWidth 2 counts 1 + 2, then times 2, giving 6.
        width += if (it.isHalfWidthChar()) 1 else 2
    }
    return width * fontWidth
}

/**
 * 打印控制字符占据位置
 *
 * @param length 字符在打印需要占用的宽度
 */
fun buildSpacing(length: Int, fontWidth: Int): String {
    // Integer division drops odd units: length 5 at fontWidth 2 gives 2 spaces. A zero fontWidth
    // throws and is caught, so length is used as the count.
    val size = try {
        length / fontWidth
    } catch (e: Throwable) {
        length
    }
    // A zero or negative size adds nothing.
    return if (size > 0) {
        " ".repeat(size)
    } else ""
}


/**
 * 打印分割线
 *
 * @param length 宽度
 */
fun buildSplit(length: Int): String {
    return if (length > 0) "-".repeat(length) else ""
}

fun isRange(
    item: TemplateRow,
    value: String = item.showtext,
    totalWith: Int,
    lineCapacity: Int
): Boolean {
    return try {
        // The row's share of the line is lineCapacity * width / totalWith. With capacity 48, width
        // 1 and total 4 the share is 12, so text 12 units wide returns false.
        val width = (lineCapacity.toFloat() * item.width / totalWith).toInt()
        val fontWidth = if (item.fontsize == 32) 2 else 1
        val printWidth = value.getPrintWidth(fontWidth)
        width > printWidth
    } catch (e: Exception) {
        Log.e("print", "模版isRange解析失败${e.localizedMessage}")
        // A parse failure is reported as fitting.
        true

    }
}

/**
 * Both separators are built once, each a dash run as long as its page's line capacity.
 */
val SEPARATOR_80 = Text(TextFont.NORMAL, buildSplit(PageSpec.PAGE_80.lineCapacity))
val SEPARATOR_58 = Text(TextFont.NORMAL, buildSplit(PageSpec.PAGE_58.lineCapacity))

fun printContent(pageSpec: PageSpec, init: PrintContent.() -> Unit): PrintContent {
    val content = PrintContent(pageSpec)
    // init runs with the new PrintContent as receiver, so the block's calls fill it before it is
    // returned.
    content.init()
    return content
}

fun BaseBlockBuilder.split() {
    // The separator is one of the two prebuilt lines, chosen by page size.
    val separator = getDefaultSeparator(pageSpec.pageSize)
    append(separator)
}

private fun getDefaultSeparator(pageSize: PageSize): Text {
    return when (pageSize) {
        PageSize.SIZE_80 -> {
            SEPARATOR_80
        }

        PageSize.SIZE_58 -> {
            SEPARATOR_58
        }
    }
}


fun Char.isHalfWidthChar(): Boolean {
    // The char is half-width only when its UTF-16 code is below 0x100. So 'a' counts 1 and '中'
    // counts 2.
    return (code and 0xFF00) == 0
}
