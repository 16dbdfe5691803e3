/*
 * Builds the printer command byte arrays that print a string as a barcode. The arrays come back in
 * the order they must be sent: alignment, module width, height, caption position, the barcode
 * header, the data, and a final switch back to left alignment. The device model decides the
 * alignment and whether a newline follows the data.
 */
package com.weltanix.lage.screen.kaci_lage_screen.util

import android.os.Build

/**
 * 条码工具类
 */
object BarCodeUtil {
    // 设置左对齐方式
    val COMMOND_ALIGN_LEFT = byteArrayOf(0x1B, 0x61, 0x00)

    // 设置居中对齐方式
    val COMMOND_ALIGN_CENTER = byteArrayOf(0x1B, 0x61, 0x01)

    fun getBarCodeForUrl(url: String, size: Int = 2): List<ByteArray> {
        val byteList: MutableList<ByteArray> = ArrayList()

        //设置条形码模块宽度
        val barSize =
            if (size == 1) byteArrayOf(0x1d, 0x77, 0x01) else byteArrayOf(0x1d, 0x77, 0x02)
        val tempUrl: ByteArray

        if (Build.MODEL == "S2") {
            byteList.add(COMMOND_ALIGN_LEFT)
            tempUrl = "$url\n".toByteArray()
        } else {
            byteList.add(COMMOND_ALIGN_CENTER)

            tempUrl = url.toByteArray()
        }

        // The count byte is url.length + 2 cut to one byte, so a 10-character url gives 12.
        val endByte = byteArrayOf(0x1d, 0x6b, 0x49, (url.length + 2).toByte(), 0x7b, 0x42)
        //设置条码的宽度
        byteList.add(barSize)
        //设置条码高度
        byteList.add(byteArrayOf(0x1d, 0x68, 0x7e))

        //设置条码字符在下面显示
        byteList.add(byteArrayOf(0x1d, 0x48, 0x02))
        byteList.add(endByte)
        byteList.add(tempUrl)
        byteList.add(COMMOND_ALIGN_LEFT)

        return byteList
    }

}
