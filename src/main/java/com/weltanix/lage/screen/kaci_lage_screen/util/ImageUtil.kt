/*
 * Builds the ESC/POS chunks for a QR code and for a downloaded logo. The QR is sent either as the
 * printer's own QR command or as a bitmap. Each list is written in order and ends by restoring
 * left alignment. Both image paths give rasterImage a test for which pixels are black.
 * TemplateConvert.QRCODE_IS_BIG_SIZE is read on each call. Constant.IMAGE_DIR must be set before a
 * logo is fetched, because the logo cache lives there.
 */
package com.weltanix.lage.screen.kaci_lage_screen.util

import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.weltanix.lage.screen.kaci_lage_screen.template.TemplateConvert
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * 二维码打印机指令（GS ( k），居中打印后恢复左对齐
 */
fun getQrCodeForUrl(url: String): List<ByteArray> {
    val data = url.toByteArray()
    // The two length bytes, low byte first, count the three bytes 0x31 0x50 0x30 plus the data: a
    // 300-byte URL gives 303, sent as 47 and 1.
    val length = data.size + 3
    //模块大小
    val moduleSize: Byte = if (TemplateConvert.QRCODE_IS_BIG_SIZE) 8 else 6
    return listOf(
        BarCodeUtil.COMMOND_ALIGN_CENTER,
        //模型2
        byteArrayOf(0x1d, 0x28, 0x6b, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00),
        byteArrayOf(0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, moduleSize),
        //纠错等级M
        byteArrayOf(0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x45, 0x31),
        //存储数据
        byteArrayOf(0x1d, 0x28, 0x6b, length.toByte(), (length shr 8).toByte(), 0x31, 0x50, 0x30),
        data,
        //打印
        byteArrayOf(0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x51, 0x30),
        BarCodeUtil.COMMOND_ALIGN_LEFT
    )
}

/**
 * 二维码图片（GS v 0 光栅位图）
 */
fun getQrCodeImageForUrl(url: String): List<ByteArray> {
    // The QR matrix is at least this many dots on each side, with a margin of one module.
    val size = if (TemplateConvert.QRCODE_IS_BIG_SIZE) 320 else 240
    val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
    val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hints)
    return rasterImage(matrix.width, matrix.height) { x, y -> matrix.get(x, y) }
}

/**
 * Downloads the logo once into Constant.IMAGE_DIR and sends it as a raster image; a failed download
 * or decode is logged and gives no chunks.
 */
fun getImageByteFromUrl(url: String): List<ByteArray> {
    // The file is named from the URL's hash, so later prints of the same URL reuse it without
    // downloading again.
    val file = File(Constant.IMAGE_DIR, "logo_" + Integer.toHexString(url.hashCode()))
    return try {
        if (!file.exists()) {
            downloadFile(url, file)
        }
        val bytes = file.readBytes()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        if (bitmap == null) {
            // The bad file is deleted so that the next print downloads it again instead of failing
            // on the cached copy.
            file.delete()
            throw IOException("图片解析失败")
        }
        // Transparent and light pixels print white, dark ones black.
        rasterImage(bitmap.width, bitmap.height) { x, y ->
            val pixel = bitmap.getPixel(x, y)
            // The weights are scaled by 1000 to keep this in integers: dark gray 68,68,68 gives
            // 68000, which is under 128000, so it prints black.
            val gray = Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114
            Color.alpha(pixel) >= 128 && gray < 128 * 1000
        }
    } catch (e: Exception) {
        Log.e("print", "logo下载失败：${e.localizedMessage} $url")
        emptyList()
    }
}

private fun downloadFile(url: String, file: File) {
    val connection = URL(url).openConnection() as HttpURLConnection
    // Non-200 replies and timeouts throw, and getImageByteFromUrl turns that into no logo at all.
    connection.connectTimeout = 5000
    connection.readTimeout = 5000
    try {
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            throw IOException("HTTP ${connection.responseCode}")
        }
        file.parentFile?.mkdirs()
        // A partial download never takes the file's name, so it is not reused.
        val temp = File(file.path + ".tmp")
        connection.inputStream.use { input -> temp.outputStream().use { input.copyTo(it) } }
        temp.renameTo(file)
    } finally {
        connection.disconnect()
    }
}

/**
 * 光栅位图（GS v 0），居中打印后恢复左对齐
 */
private fun rasterImage(width: Int, height: Int, isBlack: (Int, Int) -> Boolean): List<ByteArray> {
    // Rows round up to whole bytes, so a 10-dot width needs 2 bytes per row. The 8-byte header
    // holds that byte count and the height, each low byte first.
    val bytesPerRow = (width + 7) / 8
    val data = ByteArray(8 + bytesPerRow * height)
    byteArrayOf(
        0x1d, 0x76, 0x30, 0x00,
        bytesPerRow.toByte(), (bytesPerRow shr 8).toByte(),
        height.toByte(), (height shr 8).toByte()
    ).copyInto(data)
    for (y in 0 until height) {
        for (x in 0 until width) {
            if (isBlack(x, y)) {
                val index = 8 + y * bytesPerRow + x / 8
                // The leftmost dot goes in the high bit, so dot 9 of a row sets 0x40 in that row's
                // second byte.
                data[index] = (data[index].toInt() or (0x80 shr (x % 8))).toByte()
            }
        }
    }
    return listOf(BarCodeUtil.COMMOND_ALIGN_CENTER, data, BarCodeUtil.COMMOND_ALIGN_LEFT)
}
