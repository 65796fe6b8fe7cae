package com.lorrenia.quasato.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorrenia.framework.App;
import com.lorrenia.quasato.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * A picture post's pictures full screen, as a post's picture grid opens them: the page shows the
 * tapped picture (a position past the end shows the last) and counts as the user pages; with no
 * pictures nothing opens.
 */
@Config(application = App.class)
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void picturesOpenAtTheTappedOneAndCountAsTheUserPages() {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        // the grid's call: name, post and log left at their defaults (mask 8 | 16 | 32)
        PreviewActivity.Companion.launch(PreviewActivity.COMPANION, post,
                Arrays.asList("http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg", "http://127.0.0.1:1/c.jpg"),
                5, null, null, null, 56, null);
        Intent started = shadowOf(post).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, started).setup().get();
        TextView index = preview.findViewById(R.id.txt_index);
        assertEquals("3/3", index.getText().toString());

        ViewPager pager = preview.findViewById(R.id.vp_preview);
        pager.setCurrentItem(0, false);
        assertEquals("1/3", index.getText().toString());

        // (a page opened as the task's root may also have started the splash: only what follows counts)
        shadowOf(post.getApplication()).clearNextStartedActivities();
        PreviewActivity.launch(post, Collections.<String>emptyList(), 0, null, null, null);
        assertNull(shadowOf(post).getNextStartedActivity());
    }
}
