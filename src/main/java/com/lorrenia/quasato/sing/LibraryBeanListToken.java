/*
 * Subclasses Gson's TypeToken so getType() returns the full List<? extends LibraryBean> generic
 * type at runtime.
 */
package com.lorrenia.quasato.sing;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.quasato.sing.bean.LibraryBean;

import java.util.List;

public final class LibraryBeanListToken extends TypeToken<List<? extends LibraryBean>> {
    LibraryBeanListToken() {
    }
}
