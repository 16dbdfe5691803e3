/*
 * Models one print template cell read by Gson, keeping its JSON "cells" rows and exposing only the
 * visible ones; calculateTextLength splits a line's character capacity across them by width.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.weltanix.lage.screen.kaci_lage_screen.extension.BooleanTypeAdapter
import com.weltanix.lage.screen.kaci_lage_screen.extension.StringTypeAdapter

data class TemplateCell(
    @JsonAdapter(StringTypeAdapter::class, nullSafe = false)
    val linkfield: String?,
    @JsonAdapter(BooleanTypeAdapter::class, nullSafe = false)
    val visible: Boolean,
    @JsonAdapter(StringTypeAdapter::class, nullSafe = false)
    val dbname: String
) {
    @SerializedName("cells")
    private val rows: List<TemplateRow> = emptyList()
    /**
     * Rebuilt on each read, but it holds the same row objects, so the writes in
     * calculateTextLength reach the stored rows.
     */
    val cells: List<TemplateRow>
        get() {
            return rows.filter { row -> row.visible }
        }

    fun calculateTextLength(lineCapacity: Int, totalWith: Int) {
        val displayRow = cells
        val isAllTextType = displayRow.all { row ->
            row.celltype == 0
        }

        if (isAllTextType) {
            // Rows get a share of the line by width; the first row takes whatever capacity is left.
            var offset = 0
            // Example with capacity 32, total 100 and widths 20, 30, 50: the walk gives 50 → 16
            // and 30 → 9 (truncated), so the first row gets 32 - 25 = 7.
            displayRow.reversed().forEachIndexed { index, row ->
                if (index == displayRow.lastIndex) {
                    row.textLength = lineCapacity - offset
                } else {
                    val textLength = (lineCapacity.toFloat() * row.width / totalWith).toInt()
                    row.textLength = textLength
                    offset += textLength
                }
            }
        }
    }
}
