package com.lorrenia.quasato.connect.activity;

import android.os.Bundle;
import android.os.Parcelable;

import com.lorrenia.quasato.user.connect.ThirdPartyConstant.TYPE_ACCOUNT;

/**
 * The friends found among the phone's contacts: the linked-account friends screen for the
 * contacts account, with the users already on the app first and the contacts to invite below.
 */
public class ContactsFriendActivity extends ThirdPartyFriendActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getParcelableExtra("type") == null) {
            getIntent().putExtra("type", (Parcelable) TYPE_ACCOUNT.TYPE_CONTACTS);
        }
        super.onCreate(savedInstanceState);
    }
}
