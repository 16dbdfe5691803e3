/*
 * Turns a list of print Line objects into the ordered byte chunks sent to the printer. convertEsc
 * walks the lines and hands each kind to a private converter or a util helper, framing the output
 * with the init command first and a cut last. The isBuzzing flag and the model-dependent cut
 * sequence are object-level state, so they apply to every later conversion.
 */
package com.weltanix.lage.screen.kaci_lage_screen.template

import android.os.Build
import android.text.TextUtils
import com.weltanix.lage.screen.kaci_lage_screen.print.BarCode
import com.weltanix.lage.screen.kaci_lage_screen.print.Cut
import com.weltanix.lage.screen.kaci_lage_screen.print.Line
import com.weltanix.lage.screen.kaci_lage_screen.print.Logo
import com.weltanix.lage.screen.kaci_lage_screen.print.PageSize
import com.weltanix.lage.screen.kaci_lage_screen.print.QrCode
import com.weltanix.lage.screen.kaci_lage_screen.print.Text
import com.weltanix.lage.screen.kaci_lage_screen.util.BarCodeUtil
import com.weltanix.lage.screen.kaci_lage_screen.util.getImageByteFromUrl
import com.weltanix.lage.screen.kaci_lage_screen.util.getQrCodeForUrl
import com.weltanix.lage.screen.kaci_lage_screen.util.getQrCodeImageForUrl
import java.io.UnsupportedEncodingException

object TemplateConvert {
    const val CHARSET = "GB2312"
    var QRCODE_IS_BIG_SIZE = false//二维码大图模式
    /**
     * Read at the start of each convertEsc call; when true, the beep command is added right after
     * the init command.
     */
    var isBuzzing = false//开启蜂鸣
    @JvmStatic
    val CMD_FONT_SIZE_DEFAULT = byteArrayOf(0x1d, 0x21, 0x00)//默认字体
    @JvmStatic
    val CMD_FONT_BOLD = byteArrayOf(0x1B, 0x45, 0x01)//加粗
    @JvmStatic
    val CMD_FONT_NO_BOLD = byteArrayOf(0x1B, 0x45, 0x00)//取消加粗
    @JvmStatic
    val NEW_LINE = byteArrayOf(10)//换行
    @JvmStatic
    val SUNMI_D2MINI_SPACE = byteArrayOf(10, 10, 10, 10)
    val PRINT_FEED_LINE = byteArrayOf(0x1B, 0x64, 0x03)

    //切纸，部分机型改用走纸指令
    @JvmStatic
    val PARTIAL_CUT_WITH_EXTRA_SPACE: ByteArray =
        if (Build.MODEL == "B1" || Build.MODEL == "B2" || Build.MODEL == "F32A" || Build.MODEL == "F24A") {
            // Chosen once, when the object is first initialised, from Build.MODEL; the four listed
            // models get this sequence and every other model gets the one below.
            byteArrayOf(0x1B, 100, 0x03, 0x1B, 'm'.code.toByte(), 0x01)
        } else {
            byteArrayOf(10, 0x1D, 'V'.code.toByte(), 66, 1)
        }
    @JvmStatic
    val CMD_INIT = byteArrayOf(0x1B, 0x40)//初始化打印机命令
    @JvmStatic
    val BUZZING = byteArrayOf(0x1B, 0x42, 0x03, 0x01)//三声蜂鸣

    /**
     * Output order is fixed: init, optional beep, the chunks of each line in list order, then a
     * final cut, so a ticket whose last line is a Cut ends with two cut sequences.
     */
    @Throws(CloneNotSupportedException::class)
    fun convertEsc(lines: List<Line>, pageSize: PageSize, deviceType: String): List<ByteArray> {
        val array = arrayListOf<ByteArray>()
        array.add(CMD_INIT)
        if (isBuzzing) {
            array.add(BUZZING)
        }
        lines.forEach {
            when (it) {
                is Logo -> {
                    array.addAll(convertLogo(it))
                }

                is Text -> {
                    // A blank Text is replaced by two spaces, so it still yields a font command,
                    // content bytes and a newline instead of nothing.
                    if (!TextUtils.isEmpty(it.content)) {
                        array.addAll(convertText(it))
                    } else {
                        array.addAll(convertText(Text(it.font, "  ")))
                    }
                }

                is BarCode -> {
                    array.addAll(convertBarCode(it, pageSize))
                }

                is QrCode -> {
                    // deviceType "1" gets its chunks from getQrCodeForUrl; any other value uses
                    // getQrCodeImageForUrl.
                    if (deviceType == "1") {
                        array.addAll(convertQrCode(it))
                    } else {
                        array.addAll(convertQrCodeImage(it))
                    }
                }

                is Cut -> {
                    //切割
                    array.add(PARTIAL_CUT_WITH_EXTRA_SPACE)
                }

                // Positioned label lines have no ESC/POS form here.
                else -> {}
            }
        }
        array.add(PARTIAL_CUT_WITH_EXTRA_SPACE)
        return array
    }

    /**
     * The size byte packs width-1 into the high four bits and height-1 into the low four; width 2
     * and height 1 give (1 shl 4) or 0 = 16.
     */
    private fun convertText(text: Text): List<ByteArray> {
        val array = arrayListOf<ByteArray>()
        //设置字体大小
        val cmd = byteArrayOf(
            0x1d,
            0x21,
            ((text.font.width - 1 shl 4) or (text.font.height - 1)).toByte()
        )
        array.add(cmd)
        // Bold is set or cleared on every text line, so the state left by the previous Text never
        // decides this one.
        if (text.font.bold == 1) {
            array.add(CMD_FONT_BOLD)
        } else {
            array.add(CMD_FONT_NO_BOLD)
        }
        try {
            array.add(text.content.toByteArray(charset(CHARSET)))
        } catch (e: UnsupportedEncodingException) {
        }
        array.add(NEW_LINE)
        return array
    }


    /**
     * pageSize.value 58 gives bar width 1; any other size, such as 80, gives 2.
     */
    private fun convertBarCode(barCode: BarCode, pageSize: PageSize): List<ByteArray> {
        //58mm纸用1，其余用2
        val barWidth = if (pageSize.value == 58) {
            1
        } else 2
        return BarCodeUtil.getBarCodeForUrl(barCode.code, barWidth)
    }

    @Throws(CloneNotSupportedException::class)
    private fun convertQrCode(qrCode: QrCode): List<ByteArray> {
        return getQrCodeForUrl(qrCode.code)
    }

    private fun convertQrCodeImage(qrCode: QrCode): List<ByteArray> {
        return getQrCodeImageForUrl(qrCode.code)
    }

    private fun convertLogo(logo: Logo): List<ByteArray> {
        return getImageByteFromUrl(logo.address)
    }
}
