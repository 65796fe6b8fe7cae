/*
 * Kotlin Function0 used as the header view's presenter lazy initializer. Each invoke returns a new
 * ChatUserProfilePresenter, so every header view gets its own presenter.
 */
package com.lorrenia.chatlib.profile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PresenterFactory extends Lambda implements Function0 {
    public static final PresenterFactory INSTANCE = new PresenterFactory();

    PresenterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createPresenter();
    }

    public final ChatUserProfilePresenter createPresenter() {
        return new ChatUserProfilePresenter();
    }
}
