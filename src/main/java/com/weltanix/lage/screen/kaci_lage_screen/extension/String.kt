/*
 * Formats and reformats timestamps in a fixed GMT+8 zone with the Chinese locale, giving an empty
 * string on any failure. Also provides an 11-character check.
 */
package com.weltanix.lage.screen.kaci_lage_screen.extension

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun Long.transToStringTime(pattern: String = "yyyyMMddHHmmss"): String {
    return try {
        val format = SimpleDateFormat(pattern, Locale.CHINA)
        format.timeZone = TimeZone.getTimeZone("GMT+8")
        format.format(this)
    } catch (ignore: Throwable) {
        ""
    }
}

fun String.transTimePattern(
    oldPattern: String = "yyyyMMddHHmmss",
    newPattern: String = "yyyy-MM-dd HH:mm:ss"
): String {
    // Parses with oldPattern, then reuses the same formatter with newPattern. Text that fails to
    // parse makes the result empty.
    return try {
        val format = SimpleDateFormat(oldPattern, Locale.CHINA)
        format.timeZone = TimeZone.getTimeZone("GMT+8")
        val time = format.parse(this)?.time
        format.applyPattern(newPattern)
        format.format(time)
    } catch (ignore: Throwable) {
        ""
    }
}

/**
 * True only for 11-character strings that start with "1". The other characters are not checked.
 */
fun String.isMobile() = this.isNotEmpty() && this.startsWith("1") && this.length == 11
