/*
 * Shows the VIP song list under a fixed title, using a SingFreeVIPFragment created with 2, and
 * opens search with type 0.
 */
package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.fragment.SingFreeVIPFragment;

/**
 * VIP 列表页
 */

public class VIPSongListActivity extends BaseSingActivity {
    @Override
    protected void initContent() {

        showTitle(getResources().getString(R.string.sing_title_vip));

        SingFreeVIPFragment fragment = SingFreeVIPFragment.newInstance(2);

        addContentFragment(fragment);
    }

    @Override
    protected void openSearch() {
        SearchActivity.start(this, 0);
    }
}
