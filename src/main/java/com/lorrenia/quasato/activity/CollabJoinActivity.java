/*
 * Opens a screen listing the joins of one collaborative recording, with the join count in the
 * title. start puts the recording id and the count in the intent, and initContent reads them back.
 * initContent then builds a CollabJoinFragment and a CollabJoinPresenter for that recording, links
 * each to the other and adds the fragment as the content.
 */
package com.lorrenia.quasato.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.fragment.CollabJoinFragment;
import com.lorrenia.quasato.presenter.CollabJoinPresenter;

public class CollabJoinActivity extends BaseSingActivity {

    String recordingId;
    int joinCount;

    /**
     * These extra keys must match the ones read in initContent.
     */
    public static void start(Context context, String recordingId, int joinCount) {
        Intent intent = new Intent(context, CollabJoinActivity.class);
        intent.putExtra("recordingId", recordingId);
        intent.putExtra("join_count", joinCount);
        context.startActivity(intent);
    }

    @Override
    protected void openSearch() {

    }

    @Override
    protected void initContent() {
        searchIv.setVisibility(View.GONE);

        recordingId = getIntent().getStringExtra("recordingId");
        // A missing count defaults to 0 and is used only in the title.
        joinCount = getIntent().getIntExtra("join_count", 0);

        showTitle(ResourceUtils.getFormattedString(R.string.user_profile_collab_num_join, joinCount));
        CollabJoinFragment fragment = CollabJoinFragment.newInstance();
        // The presenter gets the fragment when it is built and the fragment gets the presenter
        // next, so both links are set before the fragment is added.
        CollabJoinPresenter presenter = new CollabJoinPresenter(recordingId, fragment);
        fragment.setPresenter(presenter);
        addContentFragment(fragment);
    }
}
