/*
 * Gives Gson the full generic type LiveListResponse2 when reading cached hot lists.
 */
package com.lorrenia.livelib.presenter;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.livelib.bean.LiveListResponse2;

class HotTypeToken extends TypeToken<LiveListResponse2> {
}
