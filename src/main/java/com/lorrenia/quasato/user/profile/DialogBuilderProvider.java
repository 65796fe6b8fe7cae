/*
 * A Kotlin Function0 whose invoke builds a new AlertDialog.Builder for the stored context;
 * InfoInputDialog wraps it in a lazy, so the builder is made once, on first access.
 */
package com.lorrenia.quasato.user.profile;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DialogBuilderProvider extends Lambda implements Function0 {
    final Context context;

    @Override
    public Object invoke() {
        return this.createBuilder();
    }

    public final AlertDialog.Builder createBuilder() {
        return new AlertDialog.Builder(this.context);
    }

    DialogBuilderProvider(Context context) {
        super(0);
        this.context = context;
    }
}
