/*
 * Pairs a view that sets a name and a notice with a listener for options grouped by type, per-type
 * flags, a count, start, error, completion and loading, and the created CreatableBean.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.ktvlib.bean.CreatableBean;

import java.util.List;
import java.util.Map;

public interface CreatableContract {

    interface CreatableView extends BasePresenter {

        void setName(String name);

        void setNotice(String notice);
    }

    interface CreatableListener {

        /**
         * Options arrive as a map from each key to its list of untyped entries, tagged with the
         * type they belong to.
         */
        void onOptionsLoaded(String type, Map<String, List<Object>> items);

        void setFlag(String type, boolean flag);

        void onCountUpdated(int count);

        void onStart();

        void onError();

        void onCreated(CreatableBean bean);

        void onLoadComplete();

        void showLoading();
    }
}
