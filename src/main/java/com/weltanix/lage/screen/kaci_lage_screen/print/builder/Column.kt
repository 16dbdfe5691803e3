/*
 * One row cell: text plus a width weight and alignment code.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print.builder

data class Column(val text: String, val weight: Int = 1, val align: Int = 0)
