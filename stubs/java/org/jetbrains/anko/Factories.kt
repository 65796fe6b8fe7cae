/*
 * Stand-in for Anko (not served by any registry): the view factories of the layout DSL.
 */
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

object AnkoViewFactories {
    val VIEW: (Context) -> View = { ctx -> View(ctx) }
    val TEXT_VIEW: (Context) -> TextView = { ctx -> TextView(ctx) }
    val CHECK_BOX: (Context) -> CheckBox = { ctx -> CheckBox(ctx) }
}

object AnkoViewGroupFactories {
    val RELATIVE_LAYOUT: (Context) -> _RelativeLayout = { ctx -> _RelativeLayout(ctx) }
}
