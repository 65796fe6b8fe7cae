package com.lorrenia.quasato.sing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.lorrenia.quasato.fragment.MySongsFragment;

/**
 * The user's own songs on a page of their own.
 */
public class MySongActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), MySongsFragment.initRecyclerView())
                    .commit();
        }
    }
}
