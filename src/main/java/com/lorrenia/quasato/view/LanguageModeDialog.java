package com.lorrenia.quasato.view;

import android.app.Activity;
import android.content.res.Resources;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.contentlanguage.SettingsChangedEvent;
import com.lorrenia.quasato.user.UserAccountHelper;

import java.util.Locale;

/**
 * Picks the app's language mode: the device's language (default) or English. A new choice is
 * stored, the settings hear of it, and the app restarts in that language.
 */
public class LanguageModeDialog extends BottomSheetDialog {

    /** The preference UserAccountHelper.isDefaultLanguageMode reads. */
    private static final String KEY_DEFAULT_MODE = "default_language_mode";

    private final Activity activity;

    public LanguageModeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_language_mode, null);
        setContentView(view);
        TextView defaultMode = view.findViewById(R.id.lang_mode_default);
        TextView englishMode = view.findViewById(R.id.lang_mode_english);
        boolean isDefault = UserAccountHelper.isDefaultLanguageMode();
        defaultMode.setSelected(isDefault);
        englishMode.setSelected(!isDefault);
        defaultMode.setOnClickListener(v -> choose(true));
        englishMode.setOnClickListener(v -> choose(false));
    }

    private void choose(boolean defaultMode) {
        dismiss();
        if (defaultMode == UserAccountHelper.isDefaultLanguageMode()) {
            return;
        }
        UserAccountHelper.getPreferences().edit().putBoolean(KEY_DEFAULT_MODE, defaultMode).apply();
        EventBus.getInstance().post(new SettingsChangedEvent());
        AppRouter.setLanguageResetApp(activity, defaultMode ? Resources.getSystem().getConfiguration().locale : Locale.ENGLISH);
    }
}
