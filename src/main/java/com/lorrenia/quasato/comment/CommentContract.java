/*
 * Groups the comment screen's view interfaces: an empty BaseCommentView extending BasePresenter,
 * and a generic CommentView<T> for showing comment lists, paging, error and empty states, loading
 * and refresh state, and adding, replacing, editing and removing single comments.
 */
package com.lorrenia.quasato.comment;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.quasato.comment.model.Comment;

import java.util.List;

/**
 * 评论定义的接口
 */
public interface CommentContract {

    interface BaseCommentView extends BasePresenter {
    }

    interface CommentView<T> {
        //刷新评论列表
        void showComments(List<Comment> list);

        /**
         * Unlike showComments, which takes Comment items, this takes two lists of the generic type
         * T.
         */
        void showCommentsPage(List<T> list, List<T> contentList);

        void loadMore();

        void showNetworkError();

        void showError();

        void showEmptyView();

        void setLoadingVisible(boolean visible);

        void setRefreshState(boolean isLoading, boolean success);

        void addComment(Comment comment);

        void replaceComment(Comment oldComment, Comment newComment);

        void updateCommentContent(Comment comment, String content);

        void removeComment(Comment comment);

        void removeCommentAt(int index);

        void showCommentDetail(Comment comment);

        void refreshComments();
    }
}
