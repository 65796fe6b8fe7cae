package com.lorrenia.quasato.connect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.framework.base.mvp.BaseMvpActivity;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.connect.ItemClickListener;
import com.lorrenia.quasato.connect.ThirdPartyContract;
import com.lorrenia.quasato.connect.adapter.ThirdPartyAdapter;
import com.lorrenia.quasato.connect.presenter.ThirdPartyConnectPresenter;
import com.lorrenia.quasato.connect.view.DisconnectDialog;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant.TYPE_ACCOUNT;
import com.lorrenia.quasato.user.connect.bean.InsideUserModel;
import com.lorrenia.quasato.user.connect.bean.InviteUserModel;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The linked accounts, the find-friends screen's Connect accounts row: each account with its
 * connect status (ThirdPartyAdapter). A tap on an account not connected connects it through its
 * sign-in (ThirdPartyConnectPresenter), a tap on a connected one's status asks whether to
 * disconnect it (DisconnectDialog); the list is loaded again after either.
 */
public class ConnectAccountActivity extends BaseMvpActivity<ThirdPartyContract.Presenter, ThirdPartyContract.View>
        implements ThirdPartyContract.View, ItemClickListener, ThirdPartyAdapter.DisconnectAccountListener {

    private ThirdPartyAdapter adapter;
    private LoadingDialog loadingView;
    private List<ThirdPartyModel> accounts = new ArrayList<>();

    @Override
    public ThirdPartyContract.Presenter createPresenter() {
        return new ThirdPartyConnectPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_account);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        loadingView = new LoadingDialog(this);
        adapter = new ThirdPartyAdapter(this);
        adapter.setListeners(this, this);
        RecyclerView list = findViewById(R.id.connect_account_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setLoading(true);
        presenter().searchContacts();
    }

    @Override
    public void onItemClick(int position) {
        TYPE_ACCOUNT type = ThirdPartyConstant.fromAppName(accounts.get(position).appName);
        if (type != null && accounts.get(position).accountStatus != 1) {
            setLoading(true);
            presenter().connect(type, this);
        }
    }

    @Override
    public void onDisconnect(TYPE_ACCOUNT type) {
        DisconnectDialog dialog = new DisconnectDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("type", type);
        dialog.setArguments(arguments);
        dialog.setListener(account -> {
            setLoading(true);
            presenter().disconnect(account);
        });
        dialog.show(getSupportFragmentManager(), "disconnect");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingView.showLoading();
        } else {
            loadingView.dismissLoading();
        }
    }

    @Override
    public void showThirdPartyData(ThirdPartyDataModel data) {
        setLoading(false);
        if (data != null && data.accountList != null) {
            accounts = data.accountList;
            adapter.setAccounts(accounts);
        }
    }

    @Override
    public void showConnectSuccess(TYPE_ACCOUNT account) {
        presenter().searchContacts();
    }

    @Override
    public void showDisconnectSuccess(TYPE_ACCOUNT account) {
        presenter().searchContacts();
    }

    @Override
    public void showTip(int tipRes) {
        showMessage(getString(tipRes));
    }

    @Override
    public void showTipError(boolean show) {
        if (show) {
            showMessage(getString(R.string.tip_unknown_error));
        }
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.show(this, message);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    // the friends lists' part of the view, which this screen has not

    @Override
    public void showInsideUsers(List<InsideUserModel> insideUserList) {
    }

    @Override
    public void showInviteUsers(List<? extends InviteUserModel> inviteUserList) {
    }

    @Override
    public void showNoNetwork(boolean show) {
    }

    @Override
    public void showFollowAllSuccess() {
    }
}
