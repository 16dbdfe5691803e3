package com.weltanix.lage.screen.kaci_lage_screen.extension

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads loosely typed JSON strings; null is written and read as "".
 */
class StringTypeAdapter : TypeAdapter<String>() {
    override fun write(out: JsonWriter, value: String?) {
        out.value(value ?: "")
    }

    override fun read(reader: JsonReader): String {
        // Objects and arrays still throw, so a nested value is never flattened into text.
        when (reader.peek()) {
            JsonToken.NULL -> {
                // The null token must be consumed, or the reader stays on it.
                reader.nextNull()
                return ""
            }
            // Numbers keep their JSON text, so 1.50 reads as "1.50".
            JsonToken.NUMBER, JsonToken.STRING -> return reader.nextString()
            JsonToken.BOOLEAN -> return reader.nextBoolean().toString()
            else -> throw JsonParseException("Expected STRING or NUMBER but was " + reader.peek())
        }
    }
}
