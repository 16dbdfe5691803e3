/*
 * Open base for lines that carry a mutable code string.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import java.io.Serializable

open class Code(var code: String) : Line(), Serializable
