package com.lorrenia.quasato.user.checkIn;

import com.quavarex.lego.c;

/**
 * The awards of the check-in page: one row a day's award, or the one result of today's check-in.
 */
public final class CheckInAwardAdapter extends c {

    public CheckInAwardAdapter() {
        a(new CheckInAwardComponent());
        a(new CheckInResultComponent());
    }
}
