/*
 * Runs the fixture bill and hand-built lines through TemplatePrint and TemplateConvert, then
 * checks the resulting ESC/POS chunks. It covers logo download and caching, the QR command versus
 * the QR bitmap, and text size, bold, buzzer and barcode width. Each test gets a fresh image
 * folder, so no logo is cached from an earlier test. The shared TemplateConvert flags are reset
 * after each test. Native graphics mode lets Bitmap really encode and decode PNGs.
 */
package com.weltanix.lage.screen.kaci_lage_screen.template

import android.graphics.Bitmap
import android.graphics.Color
import com.sun.net.httpserver.HttpServer
import com.weltanix.lage.screen.kaci_lage_screen.bill
import com.weltanix.lage.screen.kaci_lage_screen.command
import com.weltanix.lage.screen.kaci_lage_screen.lines
import com.weltanix.lage.screen.kaci_lage_screen.print.BarCode
import com.weltanix.lage.screen.kaci_lage_screen.print.PageSize
import com.weltanix.lage.screen.kaci_lage_screen.print.Text
import com.weltanix.lage.screen.kaci_lage_screen.print.TextFont
import com.weltanix.lage.screen.kaci_lage_screen.util.Constant
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateConvertTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun imageDir() {
        Constant.IMAGE_DIR = folder.newFolder("images").path
    }

    @After
    fun reset() {
        // These flags are global and are read during every conversion, so a test that sets one and
        // then fails would otherwise change the tests after it.
        TemplateConvert.isBuzzing = false
        TemplateConvert.QRCODE_IS_BIG_SIZE = false
    }

    @Test
    fun logoIsDownloadedOnceAndPrintedAsRaster() {
        val image = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888)
        image.eraseColor(Color.WHITE)
        image.setPixel(0, 0, Color.BLACK)
        image.setPixel(9, 1, Color.DKGRAY)
        image.setPixel(5, 0, Color.TRANSPARENT)
        val png = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            .toByteArray()
        var requests = 0
        // Port 0 lets the system pick a free loopback port, and the request count proves the
        // second print reads the cached file.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/logo.png") { exchange ->
            requests++
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            val text = bill { logo("http://127.0.0.1:${server.address.port}/logo.png") }
            repeat(2) {
                val raster = TemplatePrint.printBill(text, 0).command(0x1d, 0x76, 0x30)
                // Two bytes a row, two rows: dark pixels black, light and transparent ones white.
                val expected = byteArrayOf(0x1d, 0x76, 0x30, 0, 2, 0, 2, 0, 0x80.toByte(), 0, 0, 0x40)
                // Pixel (0,0) sets 0x80 in row 0's first byte, (9,1) sets 0x40 in row 1's second
                // byte, and the transparent (5,0) stays clear.
                assertArrayEquals(expected, raster)
            }
        } finally {
            server.stop(0)
        }
        assertEquals(1, requests)
        // A single file in the folder shows the temporary download was renamed into place, not
        // left beside the logo.
        assertEquals(1, File(Constant.IMAGE_DIR).listFiles()!!.size)
    }

    @Test
    fun logoThatDoesNotAnswerIsLeftOut() {
        // Binding and then closing the socket leaves a free port with no listener, so the download
        // fails.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val chunks = TemplatePrint.printBill(bill { logo("http://127.0.0.1:$port/logo.png") }, 0)
        assertNull(chunks.command(0x1d, 0x76, 0x30))
        // Losing the logo changes nothing in the text lines.
        assertEquals(lines(TemplatePrint.printBill(bill(), 0)), lines(chunks))
    }

    @Test
    fun qrIsPrinterCommandOnDeviceTypeOneAndRasterOtherwise() {
        // The fixture's own deviceType selects the printer's QR command.
        val native = TemplatePrint.printBill(bill(), 0)
        assertNotNull(native.command(0x1d, 0x28, 0x6b))
        assertNull(native.command(0x1d, 0x76, 0x30))

        val image = TemplatePrint.printBill(bill { deviceType("0") }, 0)
        assertNull(image.command(0x1d, 0x28, 0x6b))
        TemplateConvert.QRCODE_IS_BIG_SIZE = true
        val big = TemplatePrint.printBill(bill { deviceType("0") }, 0)
        // Index 6 is the raster header's low height byte.
        assertTrue(big.command(0x1d, 0x76, 0x30)!![6] > image.command(0x1d, 0x76, 0x30)!![6])
    }

    @Test
    fun textSizeBoldBuzzerAndBarcodeWidth() {
        val lines = listOf(Text(TextFont(2, 2, 1), "结账单"), BarCode("A0123"))
        val quiet = TemplateConvert.convertEsc(lines, PageSize.SIZE_80, "1")
        assertArrayEquals(TemplateConvert.CMD_INIT, quiet[0])
        assertFalse(quiet.any { it.contentEquals(TemplateConvert.BUZZING) })
        // Width 2 and height 2 give 0x11, each size less one in its own nibble; the bold command
        // and the GB2312 text follow.
        assertArrayEquals(byteArrayOf(0x1d, 0x21, 0x11), quiet[1])
        assertArrayEquals(TemplateConvert.CMD_FONT_BOLD, quiet[2])
        assertArrayEquals("结账单".toByteArray(charset("GB2312")), quiet[3])
        assertArrayEquals(byteArrayOf(0x1d, 0x77, 2), quiet.command(0x1d, 0x77))

        TemplateConvert.isBuzzing = true
        val loud = TemplateConvert.convertEsc(lines, PageSize.SIZE_58, "1")
        // With the buzzer on, its command comes right after init and pushes the rest back one
        // place.
        assertArrayEquals(TemplateConvert.BUZZING, loud[1])
        // The 58 page size narrows the barcode width byte from 2 to 1.
        assertArrayEquals(byteArrayOf(0x1d, 0x77, 1), loud.command(0x1d, 0x77))
    }
}
