package com.lorrenia.quasato.profile.medaledit.activity;

import android.os.Bundle;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.MedalDataEntity;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.profile.OverviewFragment;
import com.lorrenia.quasato.profile.anim.MedalAnimator;

/**
 * A user's medals (the "user_id" extra, opened by the profile's medal link): the profile header
 * with its medal row, which the owner edits here.
 */
public class ProfileMedalActivity extends BaseActivity2 implements MedalAnimator.MedalAnimationCallBack {

    private OverviewFragment overview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        overview = OverviewFragment.newInstance();
        overview.setMedalAnimationCallBack(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_profile, overview).commitNow();
        String userId = getIntent().getStringExtra("user_id");
        if (userId != null) {
            QuasaToApplication.getInstance().getApiClient().getUserProfile(userId)
                    .compose(CacheTransformers.<UserProfileBean>getIoToMainTransformer())
                    .subscribe(new ApiObserver<UserProfileBean>() {
                        @Override
                        public void onSuccess(UserProfileBean profile) {
                            if (!isFinishing()) {
                                overview.bindUser(profile.getUser());
                                if (profile.getMedalList() != null) {
                                    overview.setMedalList(profile.getMedalList());
                                }
                            }
                        }

                        @Override
                        public void onNetworkError() {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
        }
    }

    @Override
    public void onMedalUnequipped(MedalDataEntity medal) {
    }

    @Override
    public void onEditStateChanged(boolean editing) {
    }

    @Override
    public String getPageName() {
        return "profile_medal";
    }
}
