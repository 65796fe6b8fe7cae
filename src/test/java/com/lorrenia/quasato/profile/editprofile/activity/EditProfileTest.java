package com.lorrenia.quasato.profile.editprofile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Editing one's profile: what is saved is kept by the server and on the device; an empty name or a
 * too long signature is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @BeforeClass
    public static void startBackend() {
        // before the app builds its API clients, so that they point at the backend replacement
        TestServer.get();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    @Test
    public void anEditedProfileIsKept() throws Exception {
        String me = TestAccounts.registerAndSignIn("edit");
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_username)).setText("Lea Sings");
        ((EditText) screen.findViewById(R.id.et_desc)).setText("Jazz on Sundays");
        screen.findViewById(R.id.edit_profile_done).performClick();
        assertTrue(AppDriver.waitFor(screen::isFinishing, Duration.ofSeconds(10)));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Lea Sings", UserManager.INSTANCE.getCurrentStageName());
        assertEquals("Jazz on Sundays", UserManager.INSTANCE.getCurrentUser().signature);
        assertEquals("Lea Sings", TestServer.get().store().user(Long.parseLong(me)).stageName);
    }

    @Test
    public void anEmptyNameOrALongSignatureIsRefused() {
        TestAccounts.registerAndSignIn("edit");
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.et_username);
        name.setText("  ");
        screen.findViewById(R.id.edit_profile_done).performClick();
        assertNotNull(name.getError());
        assertFalse(screen.isFinishing());

        name.setText("Lea");
        EditText desc = screen.findViewById(R.id.et_desc);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i <= EditProfileActivity.MAX_DESC_LENGTH; i++) {
            longText.append('a');
        }
        desc.setText(longText);
        screen.findViewById(R.id.edit_profile_done).performClick();
        assertNotNull(desc.getError());
        assertFalse(screen.isFinishing());
    }
}
