/*
 * Exposes a font, which block builders pass as nested helpers' default.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print.builder

import com.weltanix.lage.screen.kaci_lage_screen.print.TextFont

interface HasFont {
    val font: TextFont
}
