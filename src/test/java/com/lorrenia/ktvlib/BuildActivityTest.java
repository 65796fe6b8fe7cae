package com.lorrenia.ktvlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.backend.Store;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.general.publish.ClipImageActivity;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * As a person does it: from the lobby's "My rooms" a user who owns no room creates one
 * (BuildActivity): names it in the text editor (EdittextActivity), picks and crops a cover, and
 * the new room opens with its name and cover kept by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void routes() {
        // the plug-in registers its routes only on the JVM's first app start: as a fresh process's start
        new KtvProvider().onRegister();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    @Test
    public void aNewRoomIsNamedGivenACoverAndOpened() throws Exception {
        TestAccounts.registerAndSignIn("ktv-build");
        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_1).performClick();
        TextView myRooms = waitForText(main, main.getString(R.string.party_quickentry_myroom));
        shadowOf(driver.app).clearNextStartedActivities();
        ((View) myRooms.getParent()).performClick();
        Activity rooms = driver.launch(driver.waitForNextActivity(main, Duration.ofSeconds(5)));
        View create = rooms.findViewById(R.id.search_iv);
        waitFor(create::isShown);
        // its tabs' titles read on its white
        com.flyco.tablayout.SlidingTabLayout tabs = rooms.findViewById(R.id.vtb_pager);
        for (int tab = 0; tab < 3; tab++) {
            assertTrue("tab " + tab + " reads", tabs.getTitleView(tab).getCurrentTextColor() != android.graphics.Color.WHITE);
        }
        AppDriver.touch(create);
        Activity build = driver.launch(shadowOf(rooms).getNextStartedActivityForResult().intent);

        AppDriver.touch(build.findViewById(R.id.lyt_name));
        ShadowActivity.IntentForResult nameRequest = shadowOf(build).getNextStartedActivityForResult();
        Activity editor = driver.launch(nameRequest.intent);
        ((EditText) editor.findViewById(R.id.edt_text)).setText("Sunday Duets");
        editor.findViewById(R.id.right_tv).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(build).receiveResult(nameRequest.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // the cover's camera picks a cover
        AppDriver.touch(build.findViewById(R.id.img_renew));
        ListView sources = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sources.performItemClick(sources.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(build).getNextStartedActivityForResult();
        shadowOf(build).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo(build)));
        // the crop screen (ClipImageActivity) crops it (surefire's argLine opens java.io to Robolectric for its JPEG write)
        ShadowActivity.IntentForResult cropRequest = shadowOf(build).getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), cropRequest.intent.getComponent().getClassName());
        Activity clip = driver.launch(cropRequest.intent);
        clip.findViewById(R.id.clip_ok).performClick();
        waitFor(clip::isFinishing);
        shadowOf(build).receiveResult(cropRequest.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

        shadowOf(driver.app).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idle();
        build.findViewById(R.id.right_tv).performClick();
        Intent party = driver.waitForNextActivity(build, Duration.ofSeconds(10));
        assertNotNull(party);
        assertEquals(PartyActivity.class.getName(), party.getComponent().getClassName());
        RoomBean room = party.getParcelableExtra("ktv_room_bean");
        Store.Room kept = TestServer.get().store().room(room.id);
        assertEquals("Sunday Duets", kept.name);
        assertTrue(build.isFinishing());
        // the cover goes up beside the room's opening
        waitFor(() -> kept.cover != null);

        // a second room's page is left by its back, and My rooms by its own
        AppDriver.touch(create);
        Activity again = driver.launch(shadowOf(rooms).getNextStartedActivityForResult().intent);
        AppDriver.touch(again.findViewById(R.id.back_iv));
        android.app.Dialog leave = ShadowDialog.getLatestDialog();
        AppDriver.touch(AppDriver.findText(leave.getWindow().getDecorView(), again.getString(R.string.exit)));
        assertTrue(again.isFinishing());
        AppDriver.touch(rooms.findViewById(R.id.back_iv));
        assertTrue(rooms.isFinishing());
    }

    /** A picture in the phone's gallery, as the gallery hands it back. */
    public static Uri photo(Activity activity) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), "gallery-photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", AppDriver.waitFor(condition, Duration.ofSeconds(10)));
    }

    private static TextView waitForText(Activity activity, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = AppDriver.findText(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
