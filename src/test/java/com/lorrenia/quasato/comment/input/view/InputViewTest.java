package com.lorrenia.quasato.comment.input.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.comment.input.InputContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment input: what is typed goes to the presenter when send is tapped, and an empty or blank
 * comment is refused (send stays off and sends nothing).
 */
@Config(application = com.lorrenia.framework.App.class)
@RunWith(RobolectricTestRunner.class)
public class InputViewTest {

    static class Recorder implements InputContract.Presenter {
        final List<String> sent = new ArrayList<>();

        @Override
        public CharSequence getCachedComment() {
            return null;
        }

        @Override
        public void clearCachedComment() {
        }

        @Override
        public void sendComment(String content) {
            sent.add(content);
        }
    }

    @Test
    public void sendsWhatIsTypedAndRefusesABlankComment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputView input = new InputView(activity);
        Recorder presenter = new Recorder();
        input.setPresenter(presenter);
        View send = activity.getLayoutInflater().inflate(R.layout.view_comment_send_button, null, false);
        input.setSendButton(send);
        EditText edit = input.findViewById(R.id.edit_text);

        edit.setText("   ");
        assertFalse(send.isEnabled());
        send.performClick();
        assertTrue(presenter.sent.isEmpty());

        edit.setText("nice song");
        assertTrue(send.isEnabled());
        send.performClick();
        assertEquals(1, presenter.sent.size());
        assertEquals("nice song", presenter.sent.get(0));
    }
}
