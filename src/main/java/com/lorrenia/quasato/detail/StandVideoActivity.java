package com.lorrenia.quasato.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.quasato.detail.ui.StandVideoFragment;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

/**
 * Full-screen page of a video post. It hosts StandVideoFragment, whose presenter reads the post
 * from this activity's intent.
 */
public final class StandVideoActivity extends BaseActivity2 {
    public static final StandVideoLauncher launcher = new StandVideoLauncher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new StandVideoFragment())
                    .commit();
        }
    }

    public static final class StandVideoLauncher {
        private StandVideoLauncher() {
        }

        /**
         * The extra keys are the ones ContentActivity's launcher writes, as the detail presenters
         * read them.
         */
        public final void launch(Context context, String tweetId, TweetContainerBean container, TweetTrendLogBean dataSource) {
            Intent intent = new Intent(context, StandVideoActivity.class);
            intent.putExtra("extra_tweet_container", (Parcelable) container);
            intent.putExtra("sm_id", tweetId);
            intent.putExtra("key_tweet_log_params", (Parcelable) dataSource);
            context.startActivity(intent);
        }
    }
}
