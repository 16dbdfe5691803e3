package com.weltanix.lage.screen.kaci_lage_screen.example

import com.weltanix.lage.screen.kaci_lage_screen.template.TemplatePrint
import com.weltanix.lage.screen.kaci_lage_screen.util.Constant
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Prints the bill named by -Dbill as print type -Dtype and writes the ESC/POS chunks, in order, to
 * -Dout. Robolectric is the Android host here, and it runs only under JUnit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrintBillExample {
    @Test
    fun print() {
        val bill = File(System.getProperty("bill", "example/bill.json")).readText()
        val type = System.getProperty("type", "0").toInt()
        val out = File(System.getProperty("out", "target/receipt.bin"))
        // Logos are cached under Constant.IMAGE_DIR, so it is set before printing; a logo cached
        // there is reused on the next run.
        Constant.IMAGE_DIR = File("target/images").absolutePath
        val chunks = TemplatePrint.printBill(bill, type)
        // A bare file name has no parent, so the absolute file is used to find the directory.
        out.absoluteFile.parentFile.mkdirs()
        out.outputStream().use { stream -> chunks.forEach { stream.write(it) } }
        println("wrote ${chunks.size} chunks, ${chunks.sumOf { it.size }} bytes to $out")
    }
}
