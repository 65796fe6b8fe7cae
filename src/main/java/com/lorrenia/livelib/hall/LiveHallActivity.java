/*
 * Hosts the live hall home fragment under a title bar. Once the layout is set, the views are bound
 * and the title and back button are wired. A new fragment carrying the source and an origin marker
 * then replaces the fragment_content container.
 */
package com.lorrenia.livelib.hall;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.fragment.LiveHallHomeFragment;

public class LiveHallActivity extends BaseActivity2 {

    @BindView(R.id.txt_title)
    TextView titleTv;

    @BindView(R.id.imb_backward)
    ImageButton mImgBackward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_hall_activity);

        setupViews();
    }

    private void setupViews() {
        // Binding has to come before the next lines, because they dereference titleTv and
        // mImgBackward.
        ButterKnife.bind(this);
        titleTv.setText(ResourceUtils.getString2(R.string.live_hall_title));
        mImgBackward.setOnClickListener(view -> finish());

        LiveHallHomeFragment liveHallFragment = new LiveHallHomeFragment();
        Bundle bundle = new Bundle();
        // A null or empty source is stored as an empty string, so the fragment never receives a
        // null SOURCE argument.
        bundle.putString("SOURCE", TextUtils.isEmpty(getSource()) ? "" : getSource());
        bundle.putString("from", "from_live_hall_activity");
        liveHallFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_content, liveHallFragment);
        // Allowing state loss lets the commit go through even after the activity's state has been
        // saved, at the cost of losing the transaction if that saved state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
