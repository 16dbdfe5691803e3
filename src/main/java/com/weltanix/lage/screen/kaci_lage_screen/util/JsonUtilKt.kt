/*
 * Extension shortcuts over JsonUtil. copyObj copies by serializing the receiver and parsing the
 * JSON back into T.
 */
package com.weltanix.lage.screen.kaci_lage_screen.util

import java.lang.reflect.Type

fun Any.toJson(): String {
    return JsonUtil.toJson(this)
}

inline fun <reified T> Any.copyObj(): T {
    return JsonUtil.fromJson(toJson())
}

inline fun <reified T> String.toObject(): T {
    return JsonUtil.fromJson(this)
}

fun <T> String.toArray(type: Type): T {
    return JsonUtil.gson.fromJson(this, type)
}
