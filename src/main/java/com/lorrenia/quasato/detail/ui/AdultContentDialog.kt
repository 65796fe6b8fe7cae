package com.lorrenia.quasato.detail.ui

import android.app.Dialog
import android.content.Context

/**
 * The notice over a post for adults only; a page closes it once the user may see the post.
 */
class AdultContentDialog(context: Context) : Dialog(context)

typealias AdultDialog = AdultContentDialog
