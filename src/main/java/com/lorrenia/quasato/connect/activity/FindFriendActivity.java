package com.lorrenia.quasato.connect.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.connect.handler.ConnectRepository;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant.FindFriendType;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant.TYPE_ACCOUNT;
import com.lorrenia.quasato.user.connect.bean.FindFriendTypeModel;
import com.lorrenia.quasato.util.ActivityJumpUtil;

/**
 * The find-friends screen behind the find-friend link (sm://findfriend): one row for each way of
 * finding friends that has a screen, the friends of the linked Facebook account and those among
 * the phone's contacts (where the contacts not on the app are invited).
 */
public class FindFriendActivity extends BaseActivity2 {

    private static final FindFriendType[] TYPES = {FindFriendType.TYPE_FACEBOOK_FRIENDS, FindFriendType.TYPE_CONTACTS_FRIENDS};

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
        } else {
            ActivityJumpUtil.openContactsFriends(this);
        }
    }
}
