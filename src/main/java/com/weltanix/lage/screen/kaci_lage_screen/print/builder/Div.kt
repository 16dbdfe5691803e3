/*
 * Plain BaseBlockBuilder used as the child block that the div helper fills.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print.builder

import com.weltanix.lage.screen.kaci_lage_screen.print.PageSpec
import com.weltanix.lage.screen.kaci_lage_screen.print.TextFont

class Div(spec: PageSpec, font: TextFont) : BaseBlockBuilder(spec, font)
