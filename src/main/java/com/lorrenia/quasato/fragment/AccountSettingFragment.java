package com.lorrenia.quasato.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.AccountPrivacyRequest;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * Account settings (setting_type 101): the account's id and email, and whether the account is
 * private. The switch is sent to the server and kept; a failed request puts it back.
 */
public final class AccountSettingFragment extends BaseFragment3 {

    static final String KEY_PRIVATE = "account_private";

    private CheckBox privateBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_sub_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserModel user = UserManager.INSTANCE.getCurrentUser();
        ((TextView) view.findViewById(R.id.tv_settings_account_id)).setText(UserManager.INSTANCE.getCurrentUserId());
        ((TextView) view.findViewById(R.id.tv_settings_account_email)).setText(user == null ? "" : user.email);
        privateBox = view.findViewById(R.id.cb_settings_private);
        privateBox.setChecked(AppDataUtils.getInstance().getBoolean(KEY_PRIVATE, false));
        privateBox.setOnCheckedChangeListener((button, checked) -> setPrivate(checked));
    }

    private void setPrivate(final boolean isPrivate) {
        AppDataUtils.getInstance().putBoolean(KEY_PRIVATE, isPrivate);
        QuasaToApplication.getApplicationComponent().getApiClient().setAccountIsPrivate(new AccountPrivacyRequest(isPrivate), new ApiObserver<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 response) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
                revert(isPrivate, message);
            }

            @Override
            public void onNetworkError() {
                revert(isPrivate, ResourceUtils.getString2(R.string.settings_network_error));
            }
        });
    }

    private void revert(boolean requested, String message) {
        AppDataUtils.getInstance().putBoolean(KEY_PRIVATE, !requested);
        if (privateBox != null && privateBox.isChecked() == requested) {
            privateBox.setOnCheckedChangeListener(null);
            privateBox.setChecked(!requested);
            privateBox.setOnCheckedChangeListener((button, checked) -> setPrivate(checked));
        }
        ToastHelper.showToast(message);
    }

    @Override
    public String getPageName() {
        return "setting_account";
    }
}
