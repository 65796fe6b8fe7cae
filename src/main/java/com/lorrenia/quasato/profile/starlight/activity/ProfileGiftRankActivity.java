package com.lorrenia.quasato.profile.starlight.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.bean.GiftRankBean;

import io.reactivex.Observable;

/**
 * The gift ranking of a user ("userId"): the people who sent the user gifts (rank_type 0) or whom
 * the user sent gifts (1), under the title given ("category_title") with the count
 * ("gift_rank_count").
 */
public class ProfileGiftRankActivity extends BaseActivity2 {

    public static final int RANK_RECEIVED = 0;
    public static final int RANK_SENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_gift_rank);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        String title = getIntent().getStringExtra("category_title");
        String count = getIntent().getStringExtra("gift_rank_count");
        TextView titleView = findViewById(R.id.title_tv);
        titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.profile_gift_rank) : title);
        if (!TextUtils.isEmpty(count)) {
            titleView.append(" (" + count + ")");
        }
        String userId = getIntent().getStringExtra("userId");
        int rankType = getIntent().getIntExtra("rank_type", RANK_RECEIVED);
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        Observable<GiftRankBean> rank = rankType == RANK_SENT
                ? QuasaToApplication.getInstance().getApiClient().getApiService().getUserSendGiftRankByUserId(userId)
                : QuasaToApplication.getInstance().getApiClient().getApiService().getUserReceiveGiftRankByUserId(userId);
        final View emptyView = findViewById(R.id.tv_empty);
        rank.compose(CacheTransformers.<GiftRankBean>getIoToMainTransformer()).subscribe(new ApiObserver<GiftRankBean>() {
            @Override
            public void onSuccess(GiftRankBean model) {
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetworkError() {
                ToastUtilsKt.showToast(getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtilsKt.showToast(msg != null ? msg : getString(R.string.tip_unknown_error));
            }
        });
    }
}
