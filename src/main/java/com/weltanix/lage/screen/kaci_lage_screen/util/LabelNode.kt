/*
 * Keeps a fixed list of node keys, both plain and with a |body or |remark suffix. isContains
 * reports an exact, case-sensitive match against that list.
 */
package com.weltanix.lage.screen.kaci_lage_screen.util

/**
 * 不需要设置标签节点
 */
object LabelNode {

    val ignoreElements = listOf(
        "tfoodcategory",
        "tfoodcategorygroup",
        "tfooddepartment",
        "tdish",
        "tfoodcategory|body",
        "tfoodcategorygroup|body",
        "tfooddepartment|body",
        "tdish|body",
        "tfoodcategory|remark",
        "tfoodcategorygroup|remark",
        "tfooddepartment|remark",
        "tdish|remark"
    )

    fun isContains(key: String): Boolean {
        return ignoreElements.contains(key)
    }
}
