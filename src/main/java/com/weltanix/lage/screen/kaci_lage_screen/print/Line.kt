/*
 * Sealed root type, so its subclasses are limited to this package and module.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import java.io.Serializable

sealed class Line : Serializable
