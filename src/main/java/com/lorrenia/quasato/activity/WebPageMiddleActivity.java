/*
 * Opens the help page through ActivityJumpUtil and finishes at once, so pressing back does not
 * return here.
 */
package com.lorrenia.quasato.activity;

import android.os.Bundle;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.quasato.util.ActivityJumpUtil;

public class WebPageMiddleActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityJumpUtil.openHelpPage(this);
        finish();
    }
}
