/*
 * Turns BigDecimal amounts into display strings: a chosen scale with half-up rounding, a null-safe
 * two-decimal form that falls back to "0.00", and a form without trailing zeros.
 */
package com.weltanix.lage.screen.kaci_lage_screen.extension

import java.math.BigDecimal
import java.math.RoundingMode

fun BigDecimal.format(scale: Int): String {
    return this.setScale(scale, RoundingMode.HALF_UP).toPlainString()
}

fun BigDecimal?.transform(): String {
    return runCatching {
        if (this == null) {
            "0.00"
        } else {
            if (this.compareTo(BigDecimal.ZERO) == 0) "0.00" else setScale(
                2,
                RoundingMode.HALF_UP
            ).toPlainString()
        }
    }.getOrDefault("0.00")
}

fun BigDecimal.transformZeros(): String {
    // Zero of any scale gives "0". Other values drop trailing zeros: 12.500 gives "12.5", and 1000
    // gives "1000" rather than "1E+3".
    return if (this.compareTo(BigDecimal.ZERO) == 0) "0" else stripTrailingZeros().toPlainString()
}
