package com.weltanix.lage.screen.kaci_lage_screen

import com.weltanix.lage.screen.kaci_lage_screen.template.TemplateConvert
import org.json.JSONObject

/**
 * The shared test bill, src/test/resources/bill.json, with its parts open for a test to change.
 */
class Bill {
    private val json = JSONObject(Bill::class.java.getResource("/bill.json")!!.readText())
    val order = JSONObject(json.getString("order"))
    val template = JSONObject(json.getString("template"))

    fun deviceType(type: String) {
        json.put("deviceType", type)
    }

    fun logo(url: String) {
        template.getJSONArray("cellsList").getJSONObject(0).getJSONArray("cells").getJSONObject(0)
            .put("showtext", url)
    }

    /**
     * order and template are held as JSON text inside the bill, so edits to the parsed copies are
     * written back as strings.
     */
    override fun toString(): String = json.put("order", order.toString())
        .put("template", template.toString())
        .toString()
}

fun bill(change: Bill.() -> Unit = {}): String = Bill().apply(change).toString()

/**
 * The text of each printed line, trimmed: the chunk that follows each bold or no-bold command.
 */
fun lines(chunks: List<ByteArray>): List<String> = chunks.indices
    .filter { it > 0 && isBoldCommand(chunks[it - 1]) }
    .map { String(chunks[it], charset(TemplateConvert.CHARSET)).trim() }

private fun isBoldCommand(chunk: ByteArray) = chunk.contentEquals(TemplateConvert.CMD_FONT_BOLD) ||
        chunk.contentEquals(TemplateConvert.CMD_FONT_NO_BOLD)

/**
 * The first chunk that starts with the given command bytes.
 */
fun List<ByteArray>.command(vararg prefix: Int): ByteArray? = firstOrNull { chunk ->
    chunk.size >= prefix.size && prefix.indices.all { chunk[it] == prefix[it].toByte() }
}
