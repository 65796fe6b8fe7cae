/*
 * Builds an Android Toast whose view is inflated from the framework's own layout, with the message
 * set in its TextView. The static makeText and the Companion methods construct an SmToast and
 * return only its inner Toast. The caller still has to call show.
 */
package com.lorrenia.framework.utils.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrenia.quasato.framework.R;

public final class SmToast {

    public static final Companion Companion = new Companion();

    private Toast toast;

    public static final class Companion {

        private Companion() {
        }

        public final Toast makeText(Context context, CharSequence text, int duration) {
            SmToast smToast = new SmToast(context, text, duration);
            return getToast(smToast);
        }

        public final Toast makeText(Context context, int resId, int duration) {
            SmToast smToast = new SmToast(context, resId, duration);
            return getToast(smToast);
        }
    }

    private SmToast(Context context, CharSequence text, int duration) {
        TextView tvMessage = null;
        // Inflated without a parent, so the root's layout parameters from the layout file are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.framework_view_smtoast, null);
        if (view != null) {
            tvMessage = (TextView) view.findViewById(R.id.tv_message_frawork_view_smtoast);
        }
        // If the layout lacks the expected TextView, the view is still shown, only without text; a
        // null text is shown as an empty string.
        if (tvMessage != null) {
            tvMessage.setText(text != null ? text : "");
        }

        // Uses the Toast constructor plus setView, not Toast.makeText, so the inflated layout
        // replaces the system toast view.
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
    }

    private SmToast(Context context, int resId, int duration) {
        // The resource id is resolved to a string first, so an unknown id throws before any view
        // is inflated.
        this(context, context.getResources().getString(resId), duration);
    }

    public static final Toast getToast(SmToast smToast) {
        return smToast.toast;
    }

    public static final Toast makeText(Context context, CharSequence text, int duration) {
        return Companion.makeText(context, text, duration);
    }

}
