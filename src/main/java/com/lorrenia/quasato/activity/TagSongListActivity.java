/*
 * Shows the song list for one tag. The extras "name", "tagId" and "from" set the title and build a
 * TagSongFragment and a TagSongPresenter for the same tagId, which are linked before the fragment
 * is added.
 */
package com.lorrenia.quasato.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.lorrenia.quasato.fragment.TagSongFragment;
import com.lorrenia.quasato.presenter.TagSongPresenter;

public class TagSongListActivity extends BaseSingActivity {
    /**
     * Tests only the lowest bit, so from = 3 gives true and from = 2 gives false.
     */
    public static boolean isFromTagFlag(int from) {
        return (from & 1) == 1;
    }

    @Override
    protected void initContent() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = getIntent().getStringExtra("name");
            String tagId = getIntent().getStringExtra("tagId");

            // A null or empty name leaves the default title in place.
            if (!TextUtils.isEmpty(title)) {
                showTitle(title);
            }

            // Without a "from" extra the fragment gets 0, for which isFromTagFlag is false.
            int from = getIntent().getIntExtra("from", 0);

            TagSongFragment fragment = TagSongFragment.newInstance(from, tagId);

            TagSongPresenter presenter = new TagSongPresenter(tagId, fragment);
            fragment.setPresenter(presenter);

            addContentFragment(fragment);
        }
    }

    @Override
    protected void openSearch() {
        SearchActivity.start(this, 9);
    }

    @Override
    public String getPageName() {
        return "tag_song";
    }
}
