/*
 * Loads one topic's detail for the view. An empty id fails at once with the unknown-error text.
 * Otherwise the view is put in the loading state and the topic detail request is sent through
 * CacheTransformers.getIoToMainTransformer to an ApiObserver. Each outcome looks the view up again
 * and skips it when getView returns null.
 */
package com.lorrenia.quasato.contentclassify.topic.detail;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailContract.TopicDetailPresenter;
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailContract.TopicDetailView;

import io.reactivex.Observer;

/**
 * 话题详情页 Presenter 实现类
 */
public final class TopicDetailPresenterImpl extends TopicDetailPresenter {

    @Override
    public void loadTopicDetail(String topicId) {
        // Both null and empty ids are rejected here, without any request.
        if (topicId == null || topicId.length() == 0) {
            TopicDetailView view = getView();
            if (view != null) {
                String message = ResourceUtils.getString(R.string.tip_unknown_error);
                view.showError(message);
            }
        } else {
            TopicDetailView view = getView();
            if (view != null) {
                view.showLoading();
            }

            fetchTopicDetail(topicId);
        }

    }

    private final void fetchTopicDetail(String topicId) {
        // Success shows the detail, a failure shows the server message or the unknown-error text,
        // and a network error shows the network tip. onFinish does nothing, so the loading state
        // ends only through showTopicDetail or showError.
        ApiObserver<TopicDetailResponseModel> callback = new ApiObserver<TopicDetailResponseModel>() {
            @Override
            public void onSuccess(TopicDetailResponseModel model) {
                TopicDetailContract.TopicDetailView view = TopicDetailPresenterImpl.this.getView();
                if (view != null) {
                    view.showTopicDetail(model);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
                // Only a null message is replaced by the unknown-error text; an empty message is
                // passed to the view as it is.
                if (message == null) {
                    TopicDetailContract.TopicDetailView view = TopicDetailPresenterImpl.this.getView();
                    if (view != null) {
                        String errorText = ResourceUtils.getString(R.string.tip_unknown_error);
                        view.showError(errorText);
                    }
                } else {
                    TopicDetailContract.TopicDetailView view = TopicDetailPresenterImpl.this.getView();
                    if (view != null) {
                        view.showError(message);
                    }
                }

            }

            @Override
            public void onNetworkError() {
                TopicDetailContract.TopicDetailView view = TopicDetailPresenterImpl.this.getView();
                if (view != null) {
                    String errorText = ResourceUtils.getString(R.string.network_error_tips);
                    view.showError(errorText);
                }

            }
        };
        QuasaToApplication.getApplicationComponent().getApiClient().getApiService().getTopicDetail(topicId).compose(CacheTransformers.getIoToMainTransformer()).subscribe((Observer) callback);
    }

    @Override
    public Class<?> getViewClass() {
        return TopicDetailView.class;
    }

}
