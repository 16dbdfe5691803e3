/*
 * Accumulates Lines singly or in bulk, then returns them through build.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print.builder

import com.weltanix.lage.screen.kaci_lage_screen.print.Line

interface BlockBuilder {
    fun append(line: Line)

    fun appendAll(lines: List<Line>)

    fun build(): List<Line>
}
