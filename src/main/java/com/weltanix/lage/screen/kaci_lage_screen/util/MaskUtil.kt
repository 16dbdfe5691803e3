/*
 * Masks the middle of strings with asterisks. maskMobile does this only for strings that isMobile
 * accepts, keeping 3 leading and 4 trailing characters.
 */
package com.weltanix.lage.screen.kaci_lage_screen.util

import android.text.TextUtils
import com.weltanix.lage.screen.kaci_lage_screen.extension.isMobile

/**
 * 脱敏工具类
 */
object MaskUtil {

    /**
     * 手机号脱敏
     *
     * @param mobile 手机号
     * @return 手机号脱敏
     */
    fun maskMobile(mobile: String?): String {
        if (mobile == null) return ""
        // Null becomes an empty string, and text rejected by isMobile comes back unchanged.
        return if (!TextUtils.isEmpty(mobile) && mobile.isMobile()) {
            wordMask(mobile, 3, 4)
        } else mobile
    }

    fun wordMask(word: String, startLength: Int, endLength: Int): String {
        // The word must be at least startLength + endLength long. For example, "12345678901" with
        // 3 and 4 gives "123****8901".
        val startStr = word.substring(0, startLength)
        val endStr = word.substring(word.length - endLength)
        val starLength = word.length - startLength - endLength
        val builder = StringBuilder()
        builder.append(startStr)
        for (i in 0..<starLength) {
            builder.append("*")
        }
        builder.append(endStr)
        return builder.toString()
    }
}
