package com.lorrenia.quasato.connect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.connect.facebook.FacebookInvite;
import com.lorrenia.quasato.connect.google.GoogleInvite;
import com.lorrenia.quasato.connect.handler.ConnectRepository;
import com.lorrenia.quasato.connect.handler.InviteHandler;
import com.lorrenia.quasato.connect.handler.contacts.ContactsInviteHandler;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant.FindFriendType;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant.TYPE_ACCOUNT;
import com.lorrenia.quasato.user.connect.bean.FindFriendTypeModel;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import java.util.ArrayList;

/**
 * The find-friends screen behind the find-friend link (sm://findfriend): one row for each way of
 * finding friends, the friends of the linked Facebook account and those among the phone's contacts
 * (where the contacts not on the app are invited), an invitation through Facebook, an email or a
 * text message, and the linked accounts (ConnectAccountActivity).
 */
public class FindFriendActivity extends BaseActivity2 {

    private static final FindFriendType[] TYPES = FindFriendType.values();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friend);
        // the linked accounts, which the Facebook friends screen reads (ThirdPartyFriendActivity)
        ConnectRepository.getInstance().refresh();
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        ViewGroup rows = findViewById(R.id.find_friend_types);
        for (FindFriendType type : TYPES) {
            FindFriendTypeModel model = new FindFriendTypeModel(type);
            View row = LayoutInflater.from(this).inflate(R.layout.item_find_friend_type, rows, false);
            ((ImageView) row.findViewById(R.id.find_friend_type_icon)).setImageResource(model.mType.getIcon());
            ((TextView) row.findViewById(R.id.find_friend_type_title)).setText(model.mType.getTitle());
            row.setOnClickListener(v -> open(model));
            rows.addView(row);
        }
    }

    private void open(FindFriendTypeModel model) {
        if (model.mType == FindFriendType.TYPE_FACEBOOK_FRIENDS) {
            ActivityJumpUtil.openThirdPartyFriends(this, TYPE_ACCOUNT.TYPE_FACEBOOK);
        } else if (model.mType == FindFriendType.TYPE_CONTACTS_FRIENDS) {
            ActivityJumpUtil.openContactsFriends(this);
        } else if (model.mType == FindFriendType.TYPE_INVITE_FRIENDS) {
            invite();
        } else {
            startActivity(new Intent(this, ConnectAccountActivity.class));
        }
    }

    /** The invitation, addressed to no one yet: Facebook's invite dialog, an email or a text message. */
    private void invite() {
        InviteHandler<?>[] handlers = {new FacebookInvite(), new GoogleInvite(), new ContactsInviteHandler()};
        String[] names = {TYPE_ACCOUNT.TYPE_FACEBOOK.getAppName(), TYPE_ACCOUNT.TYPE_GOOGLE.getAppName(), TYPE_ACCOUNT.TYPE_CONTACTS.getAppName()};
        new AlertDialog.Builder(this).setTitle(R.string.title_invite_friends).setItems(names, (dialog, which) ->
                handlers[which].sendInvites(QuasaToApplication.getInstance().getApiClient(), this, new ArrayList<>())).show();
    }
}
