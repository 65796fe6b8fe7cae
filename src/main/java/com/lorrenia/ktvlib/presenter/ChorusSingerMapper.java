/*
 * Converts a Singer's chorus-apply map into a sorted list of ChorusSinger objects, emitted as a
 * single-item Observable for flatMap. Each map key becomes the uid and is paired with its
 * ChorusApply value. A null singer, queue extra or map yields an empty, unsorted list.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.bean.ChorusSinger;
import com.lorrenia.quasato.online.smgateway.bean.QueueExtra;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

final class ChorusSingerMapper<T, R> implements io.reactivex.functions.Function {
    public static final ChorusSingerMapper instance = new ChorusSingerMapper();

    @Override
    public Object apply(Object o) {
        return toChorusSingers((Singer) o);
    }

    public final io.reactivex.Observable<List<ChorusSinger>> toChorusSingers(Singer singer) {
        ArrayList<ChorusSinger> list = new ArrayList();
        if (singer != null) {
            QueueExtra queueExtra = singer.queueExtra;
            if (queueExtra != null){
                ConcurrentHashMap<Long, QueueExtra.ChorusApply> applys = queueExtra.chorus_applys_map;
                if (applys != null) {
                    Enumeration<Long> keyEnumeration = applys.keys();
                    // The key Enumeration is adapted to an Iterator with the Kotlin collections
                    // helper. ConcurrentHashMap key iteration is weakly consistent, so changes
                    // made to the map during the loop do not throw.
                    Iterator iterator = kotlin.collections.CollectionsKt.iterator(keyEnumeration);
                    while (iterator.hasNext()) {
                        Long uid = (Long) iterator.next();
                        long longValue = uid.longValue();
                        Object chorusApply = applys.get(uid);
                        // If a key's value is gone by the time get runs, the entry is skipped.
                        if (chorusApply == null) {
                            continue;
                        }
                        list.add(new ChorusSinger(longValue,(QueueExtra.ChorusApply) chorusApply));
                    }
                    // Descending order
                    Collections.sort(list, Collections.reverseOrder(ChorusSingerComparator.instance));
                }
            }
        }
        return io.reactivex.Observable.just(list);
    }
}
