/*
 * Runs the text lambda once and appends its result as a Column.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print.builder

inline fun RowBuilder.column(
    weight: Int = 1,
    align: Int = 0,
    builder: () -> String
) {
    val column = Column(builder(), weight, align)
    append(column)
}
