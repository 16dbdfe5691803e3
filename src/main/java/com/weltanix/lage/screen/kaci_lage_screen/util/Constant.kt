/*
 * Holds a process-wide image directory path that starts empty and can be reassigned.
 */
package com.weltanix.lage.screen.kaci_lage_screen.util

class Constant {
    companion object {
        /**
         * 图片下载到本地目录
         */
        var IMAGE_DIR = ""
    }
}
