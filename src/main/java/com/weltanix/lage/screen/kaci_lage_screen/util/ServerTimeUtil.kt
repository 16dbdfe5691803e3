/*
 * Exposes the device clock in epoch milliseconds, read again on each access.
 */
package com.weltanix.lage.screen.kaci_lage_screen.util

/**
 * 时间工具类
 */

object ServerTimeUtil {

    val currentTimeMillis: Long
        get() = System.currentTimeMillis()
}
