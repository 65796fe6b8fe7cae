package com.lorrenia.quasato.activity.childrenprotect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.extensions.RxExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * Asks a user whose account needs an age check whether they are an adult, and sends the answer.
 * When opened as not cancelable, back does not leave the question.
 */
public class CheckAgeActivity extends BaseActivity2 {

    public static final Companion Companion = new Companion();

    private boolean cancelable;

    public static final class Companion {

        private Companion() {
        }

        /**
         * @param source where the check was asked from (2 is the home screen)
         */
        public void start(Context context, boolean cancelable, int source) {
            Intent intent = new Intent(context, CheckAgeActivity.class);
            intent.putExtra("cancelable", cancelable);
            intent.putExtra("source", source);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_age);
        cancelable = getIntent().getBooleanExtra("cancelable", true);
        findViewById(R.id.check_age_adult).setOnClickListener(v -> answer(true));
        findViewById(R.id.check_age_minor).setOnClickListener(v -> answer(false));
    }

    private void answer(boolean isAdult) {
        RxExtKt.subscribeIgnoringErrors(UserManager.INSTANCE.updateAdultStatus(isAdult)
                .compose(CacheTransformers.getIoToMainTransformer()));
        UserModel user = UserAccount.helper.getUserModel();
        if (user != null) {
            user.isNeedAgeVerify = false;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (cancelable) {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageName() {
        return "check_age";
    }
}
