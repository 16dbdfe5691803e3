package com.weltanix.lage.screen.kaci_lage_screen.print.builder
