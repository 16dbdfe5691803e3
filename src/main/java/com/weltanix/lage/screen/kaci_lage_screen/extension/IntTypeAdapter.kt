/*
 * Gson adapter for Int that accepts loose input: JSON null reads as 0, true and false read as 1
 * and 0, and strings are parsed by toInteger. A null value is written as 0.
 */
package com.weltanix.lage.screen.kaci_lage_screen.extension

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class IntTypeAdapter : TypeAdapter<Int>() {
    override fun write(out: JsonWriter, value: Int?) {
        if (value == null) {
            out.value(0L)
        } else {
            out.value(value)
        }
    }

    override fun read(reader: JsonReader): Int {
        when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                return 0
            }
            JsonToken.BOOLEAN -> return if (reader.nextBoolean()) 1 else 0
            JsonToken.NUMBER -> return reader.nextInt()
            JsonToken.STRING -> return toInteger(reader.nextString())
            else -> throw JsonParseException("Expected BOOLEAN or NUMBER but was " + reader.peek())
        }
    }

    companion object {
        /**
         * Any text that toInt rejects, such as "12.5", "" or a value beyond Int range, yields 0
         * instead of throwing.
         */
        fun toInteger(name: String): Int {
            return try {
                name.toInt()
            } catch (ignore: Throwable) {
                0
            }
        }
    }
}
