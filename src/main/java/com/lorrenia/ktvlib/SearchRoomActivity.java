/*
 * Screen that only sets the activity_ktv_search layout; ActivityJumpUtil.startSearchRoom starts
 * it.
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;

import com.lorrenia.framework.base.BaseActivity2;

public class SearchRoomActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktv_search);

    }
}
