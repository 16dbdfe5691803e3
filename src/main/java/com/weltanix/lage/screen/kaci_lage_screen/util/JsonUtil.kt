package com.weltanix.lage.screen.kaci_lage_screen.util

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Wraps one shared Gson. fromJson takes its class from a reified type, while fromJsonType takes an
 * explicit Type for generic targets.
 */
object JsonUtil {

    val gson: Gson = Gson()

    fun toJson(src: Any): String {
        return gson.toJson(src)
    }

    inline fun <reified T> fromJson(json: String): T {
        return gson.fromJson(json, T::class.java)
    }

    fun <T> fromJsonType(json: String, type: Type): T {
        return gson.fromJson(json, type)
    }


}
