/*
 * Gathers Columns, then build turns them into one Line.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print.builder

import com.weltanix.lage.screen.kaci_lage_screen.print.Line

interface RowBuilder {
    fun append(column: Column)

    fun build(): Line
}
