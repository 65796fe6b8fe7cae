/*
 * Pairs a guardian view that shows loading and a BiddingBean with a listener for the refreshing
 * flag, a loaded GuardianBean and an updated user count.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.ktvlib.bean.GuardianBean;
import com.lorrenia.quasato.online.bean.BiddingBean;

public interface GuardianContract {

    interface GuardianView extends BasePresenter {

        void showLoading();

        void showGuardian(BiddingBean bean);
    }

    interface GuardianListener {

        void setRefreshing(boolean refreshing);


        void onGuardianLoaded(GuardianBean guardian);

        void onCountUpdated(int userCount);
    }
}
