/*
 * Developer screen that hosts the router's web page fragment for a fixed address inside the
 * web_page_test container. Companion.start opens it with an explicit intent.
 */
package com.lorrenia.quasato.test.develop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.quasato.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TestWebPageFragmentActivity extends BaseActivity2 {

    public static final Companion Companion = new Companion(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpage_test);

        Fragment fragment = AppRouter.getWebPageFragment("https://www.baidu.com");
        // replace swaps out any fragment already in the container, so after recreation a fresh
        // fragment takes the place of the restored one; commitAllowingStateLoss commits even after
        // state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.web_page_test, fragment).commitAllowingStateLoss();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final void start(Context context) {
            Intent intent = new Intent();
            intent.setClass(context, TestWebPageFragmentActivity.class);
            context.startActivity(intent);
        }
    }

}
