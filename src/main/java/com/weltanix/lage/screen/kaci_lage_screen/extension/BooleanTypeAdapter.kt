/*
 * Gson adapter that reads loose boolean input and writes plain booleans: JSON null reads as false,
 * numbers and strings go through toBoolean, and a null value is written as false instead of JSON
 * null.
 */
package com.weltanix.lage.screen.kaci_lage_screen.extension

import android.text.TextUtils
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BooleanTypeAdapter : TypeAdapter<Boolean>() {
    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) {
            out.value(false)
        } else {
            out.value(value)
        }
    }

    override fun read(reader: JsonReader): Boolean {
        when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                return false
            }
            JsonToken.BOOLEAN -> return reader.nextBoolean()
            // Only the integer 1 yields true, while 0 or 2 yield false.
            JsonToken.NUMBER -> return toBoolean(reader.nextInt().toString())
            JsonToken.STRING -> return toBoolean(reader.nextString())
            else -> throw JsonParseException("Expected BOOLEAN or NUMBER but was " + reader.peek())
        }
    }

    companion object {
        /**
         * Returns true only for case-insensitive "true" or exactly "1". Empty text, "false", "yes"
         * and any other text give false.
         */
        fun toBoolean(name: String): Boolean {
            return if (TextUtils.isEmpty(name)) {
                false
            } else if (name.equals("true", ignoreCase = true)) {
                true
            } else if (name.equals("false", ignoreCase = true)) {
                false
            } else if (name == "1") {
                true
            } else {
                false
            }
        }
    }
}
