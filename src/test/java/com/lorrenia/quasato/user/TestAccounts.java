package com.lorrenia.quasato.user;

import com.lorrenia.quasato.user.model.LoginModel;
import com.lorrenia.quasato.user.model.LoginResultModel;
import com.lorrenia.quasato.user.model.RegisterModel;

/**
 * Accounts for the tests, made and signed in through the app's own account requests against the
 * TestServer.
 */
public final class TestAccounts {
    private TestAccounts() {
    }

    /** Registers a new address and signs the device in with it; returns the new user's id. */
    public static String registerAndSignIn(String namePart) {
        TestServer.get();
        RegisterModel model = new RegisterModel();
        model.mode = "email";
        model.emailAddress = namePart + "-" + System.nanoTime() + "@example.com";
        model.password = "secret-1";
        LoginResultModel result = UserApi.userHelper.register(model).blockingFirst();
        UserManager.INSTANCE.handleLoginResult(result, 4);
        return UserManager.INSTANCE.getCurrentUserId();
    }

    /** Signs the device in as a user of the seed. */
    public static void signIn(String email, String password) {
        TestServer.get();
        LoginResultModel result = UserApi.userHelper.login(new LoginModel("email", email, password, null, null)).blockingFirst();
        UserManager.INSTANCE.handleLoginResult(result, 4);
    }
}
