/*
 * Turns a list of chorus singers into a single-item Observable holding those singers plus one
 * trailing EntityHolder. The emitted list therefore always ends with that extra entry, even when
 * there are no singers.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.bean.ChorusSinger;
import com.lorrenia.ktvlib.entity.EntityHolder;

import java.util.ArrayList;
import java.util.List;

final class ChorusListBuilder<T, R> implements io.reactivex.functions.Function {
    public static final ChorusListBuilder instance = new ChorusListBuilder();

    @Override
    public Object apply(Object o) {
        return appendEntry((List<ChorusSinger>) o);
    }

    public final io.reactivex.Observable<List<Object>> appendEntry(List<ChorusSinger> chorusSingerBeans) {
        ArrayList<Object> list = new ArrayList();
        list.addAll(chorusSingerBeans);
        list.add(new EntityHolder());
        return io.reactivex.Observable.just(list);
    }

}
