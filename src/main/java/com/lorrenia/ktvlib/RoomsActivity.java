/*
 * Screen that shows the activity_ktv_rooms layout and, on creation, logs one visit under its page
 * name "party_myroom".
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;

public class RoomsActivity extends BaseActivity2 {

    @Override
    public String getLogPage() {
        return "party_myroom";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktv_rooms);
        // The page name comes from getLogPage, so changing that method changes what is logged here
        // too.
        EventLogger.getInstance().logVisit(getLogPage(), null, null,null);

    }
}
