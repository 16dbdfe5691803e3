/*
 * Pairs a page size with a line capacity and hands out two shared instances: size 80 with capacity
 * 44, and size 58 with capacity 32.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import kotlin.jvm.JvmStatic

data class PageSpec(val pageSize: PageSize, val lineCapacity: Int) {

    companion object {
        @JvmStatic
        val PAGE_80 = PageSpec(PageSize.SIZE_80, 44)

        @JvmStatic
        val PAGE_58 = PageSpec(PageSize.SIZE_58, 32)

        @JvmStatic
        fun forPageSize(templateType: String): PageSpec {
            // Only the exact string "80" selects PAGE_80. "58", "" or any other text falls back to
            // PAGE_58.
            return if (templateType == "80") PAGE_80 else PAGE_58
        }

        @JvmStatic
        fun forPageSize(pageSize: PageSize): PageSpec {
            return when (pageSize) {
                PageSize.SIZE_80 -> PAGE_80
                else -> PAGE_58
            }
        }
    }
}
