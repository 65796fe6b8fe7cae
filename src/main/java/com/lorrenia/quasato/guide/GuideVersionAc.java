package com.lorrenia.quasato.guide;

import android.os.Bundle;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.quasato.R;

/**
 * The page that tells how to move up a level (ActivityJumpUtil.openGuide).
 */
public class GuideVersionAc extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_version);
        findViewById(R.id.iv_guide_version_back).setOnClickListener(v -> finish());
    }

    @Override
    public String getPageName() {
        return "guide_version";
    }
}
