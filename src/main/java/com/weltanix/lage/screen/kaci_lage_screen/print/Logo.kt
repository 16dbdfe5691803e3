/*
 * Line that holds an address string, without data-class equality.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import java.io.Serializable

class Logo(val address: String) : Line(), Serializable
