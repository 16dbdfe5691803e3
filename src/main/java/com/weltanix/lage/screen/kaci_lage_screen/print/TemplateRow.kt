/*
 * Describes one row of a template cell as read from JSON, holds the textLength and labelText set
 * at runtime, and maps its size and bold flag to a TextFont.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import com.google.gson.annotations.JsonAdapter
import com.weltanix.lage.screen.kaci_lage_screen.extension.BooleanTypeAdapter
import com.weltanix.lage.screen.kaci_lage_screen.extension.IntTypeAdapter
import com.weltanix.lage.screen.kaci_lage_screen.extension.StringTypeAdapter

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson uses it, and
 * keys missing from the JSON keep these defaults.
 */
data class TemplateRow(
    @JsonAdapter(IntTypeAdapter::class, nullSafe = false)
    var fontsize: Int = 16,
    @JsonAdapter(IntTypeAdapter::class, nullSafe = false)
    var fontwidth2: Int = 1,
    @JsonAdapter(IntTypeAdapter::class, nullSafe = false)
    var fontheight2: Int = 1,
    @JsonAdapter(IntTypeAdapter::class, nullSafe = false)
    var x: Int = 0,
    @JsonAdapter(IntTypeAdapter::class, nullSafe = false)
    var y: Int = 0,
    @JsonAdapter(IntTypeAdapter::class, nullSafe = false)
    var width: Int = 0,
    @JsonAdapter(IntTypeAdapter::class, nullSafe = false)
    var height: Int = 0,
    @JsonAdapter(BooleanTypeAdapter::class, nullSafe = false)
    var fontstyle1: Boolean = false,
    @JsonAdapter(StringTypeAdapter::class, nullSafe = false)
    var showtext: String = "",
    @JsonAdapter(BooleanTypeAdapter::class, nullSafe = false)
    var visible: Boolean = false,
    @JsonAdapter(IntTypeAdapter::class, nullSafe = false)
    var celltype: Int = 0,
    @JsonAdapter(StringTypeAdapter::class, nullSafe = false)
    var imagefilename: String = "",
    @JsonAdapter(IntTypeAdapter::class, nullSafe = false)
    var stringformat1: Int = 0,
    @JsonAdapter(StringTypeAdapter::class, nullSafe = false)
    var linkfield: String? = "",
) {
    /**
     * Character share set by TemplateCell.calculateTextLength; stays 0 unless every visible row of
     * the cell is text.
     */
    var textLength = 0
    var labelText: String = ""
    fun createFont(): TextFont {
        val style = if (fontstyle1) 1 else 0
        // Only 24 and 32 are special: 24 doubles the height, and 32 doubles both width and height;
        // any other size, including the default 16, prints at normal scale.
        return when (fontsize) {
            24 -> TextFont(1, 2, style)
            32 -> TextFont(2, 2, style)
            else -> TextFont(1, 1, style)
        }
    }
}
