package com.lorrenia.quasato.user.login;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.user.model.LoginResultModel;

import io.reactivex.Observable;

/**
 * Contract for the email registration screen: the address has been checked already and comes
 * with its token; the screen adds the password.
 */
public final class EmailRegisterContract {

    private EmailRegisterContract() {
    }

    public interface EmailRegisterView extends BaseView {
    }

    public abstract static class EmailRegisterPresenter extends BasePresenter<EmailRegisterView> {
        public abstract Observable<LoginResultModel> registerByEmail(String email, String emailToken, String password);
    }
}
