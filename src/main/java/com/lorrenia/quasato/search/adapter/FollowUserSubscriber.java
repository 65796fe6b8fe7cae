package com.lorrenia.quasato.search.adapter;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.model.FollowResponse;

/**
 * Handles the result of one follow request for the row in holder. The row's user, its button and
 * a toast change.
 */
public final class FollowUserSubscriber extends ApiObserver<FollowResponse> {

    final SearchUserItemHolder holder;

    FollowUserSubscriber(SearchUserItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(FollowResponse model) {

        // On success the row's user is marked followed, so a later bind keeps it, and the button
        // matches the bound state of a followed user: FOLLOWING and not clickable.
        holder.getUser().setFollow(true);
        if (holder.getFollowButton() != null){
            holder.getFollowButton().setText(ResourceUtils.getString(R.string.FOLLOWING));
        }

        if (holder.getFollowButton() != null){
            holder.getFollowButton().setClickAble(false);
        }
        ToastUtilsKt.showToast(ResourceUtils.getString(R.string.follow_success));

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure(int code, String message) {

        // On failure or a network error the button is left as FOLLOW and clickable, so the user
        // can try again.
        ToastUtilsKt.showToast(ResourceUtils.getString(R.string.follow_fail));
    }

    @Override
    public void onNetworkError() {
        ToastUtilsKt.showToast(ResourceUtils.getString(R.string.network_error));
    }
}
