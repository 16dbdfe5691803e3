/*
 * Line singleton with no data, so every use shares one Cut instance.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import java.io.Serializable

object Cut : Line(), Serializable
