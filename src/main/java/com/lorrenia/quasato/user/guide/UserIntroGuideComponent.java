/*
 * Wraps a single UserIntroWithCheckComponent and forwards each check change, with the user id and
 * its new state, to the public UserCheckListener. The listener is read at the moment of the
 * change, so it may be set later, but changes made while it is null are lost. The component keeps
 * no record of which users are checked, so a caller that needs that set must build it from these
 * events.
 */
package com.lorrenia.quasato.user.guide;

import com.lorrenia.quasato.user.recommend.UserIntroWithCheckComponent;

/**
 * @className: UserIntroGuideComponent
 * @packageName: com.lorrenia.quasato.user.guide
 */
public final class UserIntroGuideComponent extends com.quavarex.lego.c {

    public interface UserCheckListener {
        void onCheckChanged(String userId, boolean isChecked);
    }

    public UserCheckListener listener;

    public UserIntroGuideComponent() {
        a(true);
        b(false);

        UserIntroWithCheckComponent introComponent = new UserIntroWithCheckComponent();
        introComponent.listener = new UserIntroWithCheckComponent.CheckListener() {
            @Override
            public void onCheckChanged(String userId, boolean isChecked) {
                UserCheckListener listener = UserIntroGuideComponent.this.listener;
                if (listener != null) {
                    listener.onCheckChanged(userId, isChecked);
                }
            }
        };

        a(introComponent);
    }

}
