/*
 * Turns a template row into printable text by passing the row together with its own showtext to
 * convertString.
 */
package com.weltanix.lage.screen.kaci_lage_screen.template

import com.weltanix.lage.screen.kaci_lage_screen.print.TemplateRow
import com.weltanix.lage.screen.kaci_lage_screen.util.convertString

object OrderRowText : (TemplateRow) -> CharSequence {
    override fun invoke(row: TemplateRow): CharSequence {
        return convertString(row, row.showtext)
    }
}
