package com.lorrenia.quasato.sing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.lorrenia.ktvlib.presenter.JukeboxMySongsPresenter;
import com.lorrenia.quasato.fragment.MySongsFragment;

/**
 * The user's own songs on a page of their own (sm://mysongs), listed as the live room's song tab
 * lists them.
 */
public class MySongActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            MySongsFragment songs = MySongsFragment.initRecyclerView();
            songs.setPresenter(new JukeboxMySongsPresenter(songs));
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), songs)
                    .commit();
        }
    }
}
