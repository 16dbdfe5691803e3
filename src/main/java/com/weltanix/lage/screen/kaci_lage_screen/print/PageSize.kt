/*
 * Two page widths, each carrying its number, 80 or 58.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

enum class PageSize(val value: Int) {
    SIZE_80(80),
    SIZE_58(58);
}
