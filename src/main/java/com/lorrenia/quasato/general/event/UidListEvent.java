/*
 * Holds the given List of Long uids by reference, without copying it.
 */
package com.lorrenia.quasato.general.event;

import java.util.List;

public class UidListEvent {
    public List<Long> uids;

    public UidListEvent(List<Long> uids) {
        this.uids = uids;
    }
}
