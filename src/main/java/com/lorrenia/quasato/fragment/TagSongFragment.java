package com.lorrenia.quasato.fragment;

import android.os.Bundle;

/**
 * The songs of one tag (TagSongListActivity): the same list as a singer's songs (its presenter
 * names the tag), under the tag's page name.
 */
public class TagSongFragment extends SingerSongsFragment {

    public static TagSongFragment newInstance(int from, String tagId) {
        TagSongFragment fragment = new TagSongFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putString("tagId", tagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "tag_song";
    }
}
