package com.lorrenia.quasato.sing.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorrenia.quasato.general.bean.SongBean;

/**
 * Where the user's friends rank on a song's chart; opened from the song page's daily chart.
 */
public class FriendsRankActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SongBean song = getIntent().getParcelableExtra("songBean");
        if (song != null && song.title != null) {
            setTitle(song.title);
        }
    }
}
