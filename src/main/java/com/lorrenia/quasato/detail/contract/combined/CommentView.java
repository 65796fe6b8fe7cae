package com.lorrenia.quasato.detail.contract.combined;

import com.lorrenia.framework.base.mvp.BaseView;

import java.util.List;

/**
 * The comment list of a post's page.
 */
public interface CommentView extends BaseView {

    void showContent();

    /**
     * The whole list: title rows and comments.
     */
    void showModels(List<Object> models);

    void addModel(Object model);

    void scrollToPosition(int position);

    void setHasMore(boolean hasMore);

    void showEmpty();

    void showNetError();
}
