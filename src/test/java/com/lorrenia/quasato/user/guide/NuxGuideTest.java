package com.lorrenia.quasato.user.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.quasato.general.network.HorseApi;
import com.lorrenia.quasato.user.R;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.start.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The new-user guide after a first sign-in: the language step (the seed's languages, the choice
 * kept by the server), the profile step (a taken stage name offers free ones) and the friends step
 * (the suggested people are followed at once), against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class NuxGuideTest {

    @BeforeClass
    public static void startBackend() {
        // before the app builds its API clients, so that they point at the backend replacement
        TestServer.get();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        AppDriver.waitFor(condition, Duration.ofSeconds(10));
    }

    @Test
    public void theLanguageStepListsTheSeedsLanguagesAndSavesTheChoice() throws Exception {
        TestAccounts.registerAndSignIn("language");
        NuxLanguageActivity step = Robolectric.buildActivity(NuxLanguageActivity.class).setup().get();
        RecyclerView list = step.findViewById(R.id.rv_language);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        View portuguese = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Português".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.txt_language)).getText())) {
                portuguese = list.getChildAt(i).findViewById(R.id.lyt_language);
            }
        }
        assertNotNull(portuguese);
        assertTrue(portuguese.getHeight() > 0);
        portuguese.performClick();
        waitFor(step::isFinishing);
        assertTrue(step.isFinishing());
        assertEquals("pt-BR", HorseApi.INSTANCE.getApi().getContentLanguage("diy").blockingFirst().languageCodeDiy);
    }

    @Test
    public void theProfileStepOffersAFreeNameForATakenOne() throws Exception {
        TestAccounts.registerAndSignIn("nux");
        NuxInfoActivity info = Robolectric.buildActivity(NuxInfoActivity.class).setup().get();
        EditText name = info.findViewById(R.id.et_stage_name);
        name.setText("");
        info.findViewById(R.id.btn_next).performClick();
        assertNotNull(name.getError());

        name.setText("Mira");
        info.findViewById(R.id.btn_next).performClick();
        LinearLayout suggestions = info.findViewById(R.id.lyt_name_suggest);
        waitFor(() -> suggestions.getChildCount() > 0);
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_name_suggest).getVisibility());
        suggestions.getChildAt(0).performClick();
        assertEquals("Mira1", name.getText().toString());

        info.findViewById(R.id.rb_female).performClick();
        info.findViewById(R.id.btn_next).performClick();
        waitFor(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals("Mira1", UserManager.INSTANCE.getCurrentStageName());
        assertEquals("Mira1", TestServer.get().store().user(Long.parseLong(UserManager.INSTANCE.getCurrentUserId())).stageName);
    }

    @Test
    public void theFriendsStepFollowsTheTickedPeopleAndGoesOnToContacts() throws Exception {
        String me = TestAccounts.registerAndSignIn("friends");
        NuxGuideFriendsActivity friends = Robolectric.buildActivity(NuxGuideFriendsActivity.class).setup().get();
        RecyclerView list = friends.findViewById(R.id.rv_friends);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        int suggested = list.getAdapter().getItemCount();
        assertTrue(suggested >= 3);

        friends.findViewById(R.id.btn_next).performClick();
        waitFor(friends::isFinishing);
        Intent next = shadowOf(friends).getNextStartedActivity();
        assertEquals(NuxGuideContactsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(suggested, TestServer.get().store().user(Long.parseLong(me)).following.size());
        assertTrue(TestServer.get().store().user(Long.parseLong(me)).following.contains(1001L));
    }
}
