/*
 * Gson type token for KTVBlockerList, giving the cache layer the blocker page type.
 */
package com.lorrenia.ktvlib.presenter;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.ktvlib.bean.KTVBlockerList;

public final class BlockerListTypeToken
        extends TypeToken<KTVBlockerList> {
    BlockerListTypeToken() {
    }
}
