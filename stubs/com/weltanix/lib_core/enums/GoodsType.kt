// Stand-in for the goods-type enum of the maker's core library, which can't be had here.
package com.weltanix.lib_core.enums

/**
 * Goods types as their Int codes; only the set-meal master is named, as the template reads it.
 */
enum class GoodsType(val value: Int) {
    ASSEMBLE_MASTER(2)
}
