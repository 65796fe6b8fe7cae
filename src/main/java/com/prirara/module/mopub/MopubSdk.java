package com.prirara.module.mopub;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meldabex.adv.help.entity.AdvData;

/**
 * Stand-in for the MoPub ad network's card marks: MoPub serves no ads here, so no card carries
 * its privacy icon, and the icon's view is hidden.
 */
public final class MopubSdk {

    public static final MopubSdk INSTANCE = new MopubSdk();

    private MopubSdk() {
    }

    public void addPrivacyInformationIcon(Context context, AdvData advData, ImageView view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
