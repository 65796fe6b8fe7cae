/*
 * Stand-in for Anko (not served by any registry): layout size constants and the layouts the DSL
 * creates.
 */
package org.jetbrains.anko

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT

val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx)
