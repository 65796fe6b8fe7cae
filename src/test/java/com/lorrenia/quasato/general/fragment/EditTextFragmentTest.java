package com.lorrenia.quasato.general.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrenia.ktvlib.BuildActivity;
import com.lorrenia.ktvlib.EdittextActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/**
 * The text editor returns what the user typed to the screen that asked: on the party room's
 * create page (BuildActivity, the route /parties/create) the room name opens the editor
 * (EdittextActivity with its EditTextFragment); Done hands the new name back, too long a name
 * keeps the editor open, and going back leaves the name as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTextFragmentTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @Before
    public void clicksAreLetThrough() throws Exception {
        // Butter Knife lets one click through a frame: a static flag that a posted runnable sets
        // again. A test of this JVM that ended right after such a click left it off, as no fresh
        // process has it.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    /** Taps the room name of the create page; returns what the page asked for. */
    private static Intent editName(BuildActivity create) {
        shadowOf(create.getApplication()).clearNextStartedActivities();
        create.findViewById(R.id.lyt_name).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(EdittextActivity.class.getName(), asked.intent.getComponent().getClassName());
        return asked.intent;
    }

    /** Hands the editor's result to the create page, as Android does when the editor closes. */
    private static void answer(BuildActivity create, Intent asked, Activity editor) {
        shadowOf(create).receiveResult(asked, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doneHandsTheTypedNameBackAndBackKeepsTheOldOne() throws Exception {
        TestAccounts.registerAndSignIn("room-name");
        AppDriver driver = new AppDriver();
        BuildActivity create = Robolectric.buildActivity(BuildActivity.class).setup().get();
        TextView name = create.findViewById(R.id.txt_name);

        Intent asked = editName(create);
        EdittextActivity editor = (EdittextActivity) driver.launch(asked);
        EditText field = editor.findViewById(R.id.edt_text);
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i <= create.getResources().getInteger(R.integer.max_length_ktv_name); i++) {
            tooLong.append('x');
        }
        field.setText(tooLong);
        editor.findViewById(R.id.right_tv).performClick();
        assertFalse("too long a name is not taken", editor.isFinishing());

        field.setText("Friday Karaoke");
        editor.findViewById(R.id.right_tv).performClick();
        assertTrue(editor.isFinishing());
        answer(create, asked, editor);
        assertEquals("Friday Karaoke", name.getText().toString());

        Intent askedAgain = editName(create);
        EdittextActivity again = (EdittextActivity) driver.launch(askedAgain);
        EditText field2 = again.findViewById(R.id.edt_text);
        assertEquals("the editor starts from the shown name", "Friday Karaoke", field2.getText().toString());
        field2.setText("Something else");
        again.findViewById(R.id.back_iv).performClick();
        assertTrue(again.isFinishing());
        answer(create, askedAgain, again);
        assertEquals("Friday Karaoke", name.getText().toString());
    }
}
