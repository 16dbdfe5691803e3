package com.weltanix.lage.screen.kaci_lage_screen.print

/**
 * 打印模板
 * **/
data class PrintTemplate(val templatetype: String="", val width: Int = 0, val height: Int = 0, val cellsList: List<TemplateCell> = listOf())
