package com.quasato.lorrenia.capturelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.googlecode.mp4parser.FileDataSourceImpl;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.livelib.LiveScreens;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.photoalbum.internal.ui.PhotoAlbumActivity;
import com.lorrenia.backend.Store;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.detail.ContentActivity;
import com.lorrenia.quasato.detail.StandVideoActivity;
import com.lorrenia.quasato.detail.VideoActivity;
import com.lorrenia.quasato.detail.ui.combined.RepostListFragment;
import com.lorrenia.quasato.player.DelegatingPlayer;
import com.lorrenia.quasato.player.PlayerManagerHolder;
import com.lorrenia.quasato.playdetail.PlayDetailCommentsTest;
import com.lorrenia.quasato.detail.RepostTest;
import com.lorrenia.quasato.trend.binder.TrendTweetHolder;
import android.support.v4.app.FragmentActivity;
import com.lorrenia.quasato.share.download.ShareMediaDownloader;
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.quasato.lorrenia.capturelib.capture.db.CaptureDraft;
import com.quasato.lorrenia.capturelib.capture.db.CaptureDraftDao;
import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.quasato.lorrenia.capturelib.capture.ui.CaptureActivity;
import com.quasato.lorrenia.capturelib.previewandedit.ui.CaptureEditActivity;
import com.quasato.lorrenia.capturelib.trimmer.TrimmerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;


/**
 * Video capture from the Feed tab's post button and the post entrance's video entry: the camera
 * page records a section each time the record button is held, Done joins the sections into the
 * video, the edit page previews it, Next keeps it as a capture draft and opens the post page with
 * it, and the posted portrait clip opens full screen from its card; as a landscape clip it plays
 * on its post's page at its shape, the author row under it, full screen and saved by its download; a tap
 * takes a photo that goes the same way; a long
 * video picked from the album is trimmed before it is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureFlowTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void reset() {
        PlayerManager.getInstance().stop();
    }

    /** Whether the image view shows that picture. */
    private static boolean shows(ImageView view, int picture) {
        Bitmap wanted = ((BitmapDrawable) view.getResources().getDrawable(picture)).getBitmap();
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(wanted);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0));
    }

    @Test
    public void aVideoHeldToRecordIsPreviewedKeptAsADraftAndPosted() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        shadowOf(driver.app).clearNextStartedActivities(); // pages the home screen opened by itself
        main.findViewById(R.id.post_fab).performClick();
        Activity entrance = driver.launch(driver.waitForNextActivity(main, Duration.ofSeconds(5)));
        View video = entrance.getWindow().getDecorView();
        assertTrue("the entrance offers no video", AppDriver.waitFor(() -> AppDriver.findText(video, "Video") != null, Duration.ofSeconds(5)));
        AppDriver.findText(video, "Video").performClick();
        Intent captureIntent = driver.waitForNextActivity(entrance, Duration.ofSeconds(5));
        assertNotNull("the video entry opened nothing", captureIntent);
        assertEquals(CaptureActivity.class.getName(), captureIntent.getComponent().getClassName());
        Activity capture = driver.launch(captureIntent);
        // (the app opens its home under a page started as the root of its task, as this one is here)
        shadowOf(driver.app).clearNextStartedActivities();
        // the gallery is empty: the album button shows its placeholder picture, not nothing
        assertNotNull("the album button draws nothing", ((ImageView) capture.findViewById(R.id.iv_album_capturelib_fragment_capture)).getDrawable());

        View record = capture.findViewById(R.id.rbtn_record_capturelib_fragment_capture);
        View done = capture.findViewById(R.id.iv_done_capturelib_fragment_capture);
        // to the back camera, whose Flash shows after a section
        AppDriver.touch(capture.findViewById(R.id.iv_camera_switchover_capturelib_fragment_capture));
        for (int section = 0; section < 2; section++) { // two sections, each held for about two seconds
            touch(record, MotionEvent.ACTION_DOWN);
            AppDriver.waitFor(() -> false, Duration.ofMillis(2000));
            touch(record, MotionEvent.ACTION_UP);
        }
        assertTrue("no section was recorded", AppDriver.waitFor(done::isShown, Duration.ofSeconds(5)));
        // Flash turns the light on, and again off
        ImageView flash = capture.findViewById(R.id.iv_flash_capturelib_fragment_capture);
        AppDriver.touch(flash);
        assertTrue("Flash did not turn the light on", AppDriver.waitFor(
                () -> shows(flash, R.drawable.capturelib_icon_shoot_flash_on), Duration.ofSeconds(5)));
        AppDriver.touch(flash);
        assertTrue("Flash did not turn the light off again", AppDriver.waitFor(
                () -> shows(flash, R.drawable.capturelib_icon_shoot_flash_off), Duration.ofSeconds(5)));
        done.performClick();

        Intent editIntent = driver.waitForNextActivity(capture, Duration.ofSeconds(10));
        assertNotNull("Done opened no edit page", editIntent);
        assertEquals(CaptureEditActivity.class.getName(), editIntent.getComponent().getClassName());
        Activity edit = driver.launch(editIntent);
        shadowOf(driver.app).clearNextStartedActivities();
        String videoPath = ((CaptureInfo) editIntent.getParcelableExtra("extra_capture_info")).getVideoInfo().getVideoPath();
        long videoMs = lengthMs(videoPath);
        assertTrue("the video is " + videoMs + " ms", videoMs >= 3000 && videoMs < 6000);
        // the camera records portrait: the size that the device's decoder reads from the clip
        ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // its cover page shows the clip's frames, one a second: a touch on the second one shows it large, and
        // Done takes it as the cover
        ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(videoMs));
        Bitmap[] frames = new Bitmap[(int) (videoMs / 1000)];
        for (int second = 0; second < frames.length; second++) {
            frames[second] = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
            frames[second].eraseColor(0xFF000000 | second * 0x503010);
            ShadowMediaMetadataRetriever.addFrame(videoPath, second * 1000000L, frames[second]);
        }
        AppDriver.touch(edit.findViewById(R.id.ll_cover_capturelib_fragment_edit));
        ShadowActivity.IntentForResult coverAsked = shadowOf(edit).getNextStartedActivityForResult();
        Activity coverPage = driver.launch(coverAsked.intent);
        View coverRoot = coverPage.getWindow().getDecorView();
        for (Bitmap frame : frames) {
            assertEquals("the cover page does not show each of the clip's " + frames.length + " frames once in its row",
                    frame == frames[0] ? 2 : 1, showing(coverRoot, frame).size());
        }
        AppDriver.touch(showing(coverRoot, frames[1]).get(0));
        int largest = 0;
        for (View frame : showing(coverRoot, frames[1])) {
            largest = Math.max(largest, frame.getWidth());
        }
        assertTrue("the chosen frame is shown at most " + largest + " px wide", largest > coverRoot.getWidth() / 2);
        AppDriver.touch(AppDriver.findText(coverRoot, "Done"));
        assertEquals("the cover's position", 1, shadowOf(coverPage).getResultIntent().getIntExtra("last_select_position", -1));
        shadowOf(edit).receiveResult(coverAsked.intent, shadowOf(coverPage).getResultCode(), shadowOf(coverPage).getResultIntent());
        shadowOf(driver.app).clearNextStartedActivities();

        edit.findViewById(R.id.tv_next_capturelib_fragment_edit).performClick();
        Intent post = driver.waitForNextActivity(edit, Duration.ofSeconds(10));
        assertNotNull("Next opened no post page", post);
        assertEquals(PicassoActivity.class.getName(), post.getComponent().getClassName());
        CaptureDraft draft = CaptureDraftDao.findDraftById((Long) post.getSerializableExtra("capture_draft_id"));
        assertEquals(videoPath, draft.getMediaData().getVideoInfo().getVideoPath());
        assertTrue(new File(videoPath).isFile());

        // posted, the server keeps the clip: the feed's card of the portrait clip opens it full screen, its post's page plays it
        long clipBytes = new File(videoPath).length();
        Activity writer = driver.launch(post);
        ((EditText) writer.findViewById(R.id.et_post_text)).setText("two takes by the pier");
        writer.findViewById(R.id.btn_post_send).performClick();
        Store store = TestServer.get().store();
        Store.User tomas = store.userByEmail("tomas@example.com");
        Store.Post[] kept = {posted(store, tomas, "two takes by the pier")};
        assertEquals("video", kept[0].type);
        assertEquals(1, kept[0].videos.size());
        assertNotNull("the video's cover was not sent", kept[0].videoCover);
        Activity home = driver.launch(new Intent(driver.app, MainActivity.class));
        assertTrue("no card of the video post", AppDriver.waitFor(
                () -> PlayDetailCommentsTest.holderOf(home, "two takes by the pier") != null, Duration.ofSeconds(15)));
        // on a phone with WhatsApp and Facebook, the card shows the cover
        installShareApps(driver.app);
        assertTrue("the video card shows no cover", ((TrendTweetHolder) PlayDetailCommentsTest.holderOf(home, "two takes by the pier")).cover.isShown());
        // the card's Repost opens the repost dialog of the post over the feed
        AppDriver.touch(((TrendTweetHolder) PlayDetailCommentsTest.holderOf(home, "two takes by the pier")).repost);
        assertTrue("the video card's Repost opened no repost dialog", AppDriver.waitFor(() -> RepostTest.repostDialog(
                ((FragmentActivity) home).getSupportFragmentManager()) != null, Duration.ofSeconds(3)));
        RepostTest.repostDialog(((FragmentActivity) home).getSupportFragmentManager()).dismissAllowingStateLoss();
        shadowOf(driver.app).clearNextStartedActivities();
        // seen by another user, whose Follow stands in the author row
        String viewer = TestAccounts.registerAndSignIn("viewer");
        AppDriver.touch(((TrendTweetHolder) PlayDetailCommentsTest.holderOf(home, "two takes by the pier")).text);
        Intent standIntent = driver.waitForNextActivity(home, Duration.ofSeconds(5));
        assertEquals(StandVideoActivity.class.getName(), standIntent.getComponent().getClassName());
        Activity stand = driver.launch(standIntent);
        assertTrue(driver.shownTexts(stand).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(stand).contains("two takes by the pier"), Duration.ofSeconds(10)));
        // the author's Follow and the bar say what they do, the author's picture is a picture's size,
        // and its WhatsApp opens the share panel
        assertTrue(driver.shownTexts(stand).toString(), AppDriver.findText(stand.findViewById(R.id.ele_user), "Follow") != null
                && AppDriver.findText(stand.findViewById(R.id.lyt_repost), "Repost") != null
                && AppDriver.findText(stand.findViewById(R.id.lyt_comment), "Comment") != null);
        View standRoot = stand.getWindow().getDecorView();
        View picture = stand.findViewById(R.id.csm_avatar);
        assertTrue("the author's picture is " + picture.getWidth() + "x" + picture.getHeight(),
                picture.getWidth() == picture.getHeight() && picture.getWidth() < standRoot.getWidth() / 4);
        assertNotNull("the WhatsApp control says nothing", AppDriver.findText(standRoot, "WhatsApp"));
        for (int id : new int[]{R.id.imb_back, R.id.imb_more}) {
            ImageView button = stand.findViewById(id);
            assertNotNull(button.getContentDescription() + " shows no word, a bare square", button.getDrawable());
            // its picture drawn whole inside the button, the word's edges not cut
            RectF drawn = new RectF(button.getDrawable().getBounds());
            button.getImageMatrix().mapRect(drawn);
            assertTrue(button.getContentDescription() + "'s picture is drawn at " + drawn.toShortString() + " in a "
                    + button.getWidth() + "x" + button.getHeight() + " px button", button.getWidth() > 0 && drawn.left >= 0
                    && drawn.top >= 0 && drawn.right <= button.getWidth() && drawn.bottom <= button.getHeight());
        }
        AppDriver.touch(AppDriver.findText(standRoot, "WhatsApp"));
        LiveScreens.shownDialogWith(stand, R.id.share_app_list).dismiss();
        // the card's cover opens the clip's post page, which on a 480x800 px screen keeps its Repost bar at the
        // foot under the page's top (the clip's frame made square) and tabs
        shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(((TrendTweetHolder) PlayDetailCommentsTest.holderOf(home, "two takes by the pier")).cover);
        Intent fromCover = driver.waitForNextActivity(home, Duration.ofSeconds(5));
        assertEquals(ContentActivity.class.getName(), fromCover.getComponent().getClassName());
        RuntimeEnvironment.setQualifiers("w320dp-h533dp-hdpi"); // a 480x800 px screen
        Activity upright = driver.launch(fromCover);
        assertTrue(driver.shownTexts(upright).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(upright).contains("Tomas"), Duration.ofSeconds(20)));
        sharesTabsAndRepostShown(upright);
        upright.finish();
        // the same clip as a landscape capture sends it: its post's page shows the player at the clip's
        // shape inside the video frame, and the author row under it on the screen, with the viewer's
        // Follow; the page shows its share strip
        kept[0].videoWidth = 1280;
        kept[0].videoHeight = 720;
        RuntimeEnvironment.setQualifiers("w320dp-h533dp-hdpi"); // a 480x800 px screen
        Activity page = driver.launch(new Intent(driver.app, ContentActivity.class).putExtra("sm_id", kept[0].id));
        View full = page.findViewById(R.id.imb_full);
        DelegatingPlayer player = PlayerManagerHolder.getPlayerManager();
        assertTrue("the post's page shows no player of its clip", AppDriver.waitFor(() -> full != null && full.isShown()
                && player.getUri() != null && kept[0].videos.get(0).equals(player.getUri().toString()), Duration.ofSeconds(20)));
        assertEquals("the full-screen button says nothing", "Full screen", full.getContentDescription());
        View frame = page.findViewById(R.id.lyt_video);
        View inner = page.findViewById(R.id.lyt_inner);
        View author = page.findViewById(R.id.csm_avatar);
        assertEquals("the player's box is not in the video frame", frame, inner.getParent());
        assertEquals("the player is " + inner.getWidth() + "x" + inner.getHeight(), 1280f / 720f, inner.getWidth() / (float) inner.getHeight(), 0.02f);
        int[] frameAt = new int[2];
        int[] authorAt = new int[2];
        frame.getLocationInWindow(frameAt);
        author.getLocationInWindow(authorAt);
        int screen = page.getWindow().getDecorView().getHeight();
        assertTrue("the author row is at y=" + authorAt[1] + " of " + screen + ", the video frame ends at " + (frameAt[1] + frame.getHeight()),
                author.isShown() && authorAt[1] >= frameAt[1] + frame.getHeight() && authorAt[1] + author.getHeight() <= screen);
        AppDriver.touch(page.findViewById(R.id.txt_follow));
        assertTrue("the author row's Follow did not follow Tomas", AppDriver.waitFor(
                () -> store.user(Long.parseLong(viewer)).following.contains(tomas.id), Duration.ofSeconds(5)));
        // the play toggle over the playing clip says what a touch does
        ToggleButton toggle = page.findViewById(R.id.tgl_media);
        assertTrue("the play toggle is not shown on", AppDriver.waitFor(() -> toggle.isShown() && toggle.isChecked(), Duration.ofSeconds(10)));
        assertEquals("the play toggle of the playing clip", "Pause", toggle.getText().toString());
        AppDriver.touch(toggle);
        assertEquals("the play toggle of the paused clip", "Play", toggle.getText().toString());
        AppDriver.touch(toggle);
        sharesTabsAndRepostShown(page);

        // its full-screen button plays it full screen; its download saves the clip
        AppDriver.touch(full);
        Intent fullIntent = driver.waitForNextActivity(page, Duration.ofSeconds(5));
        assertEquals(VideoActivity.class.getName(), fullIntent.getComponent().getClassName());
        driver.launch(fullIntent);
        assertTrue("the full screen plays nothing", AppDriver.waitFor(player::isPlaying, Duration.ofSeconds(10)));
        // (Robolectric binds no service by itself: the download library's service is bound as Android would)
        FileDownloadService.SeparateProcessService downloads = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(driver.app).setComponentNameAndServiceForBindService(
                new ComponentName(driver.app, FileDownloadService.SeparateProcessService.class), downloads.onBind(new Intent()));
        View download = page.findViewById(R.id.iv_download_include_detail_content_share);
        assertEquals(page.getString(R.string.download), download.getContentDescription());
        AppDriver.touch(download);
        File saved = new File(new ShareMediaDownloader().getDcimFilePaths(kept[0].id, new java.util.ArrayList<>(kept[0].videos)).get(0));
        assertTrue("the clip was not saved to " + saved, AppDriver.waitFor(
                () -> saved.isFile() && saved.length() == clipBytes, Duration.ofSeconds(15)));
    }

    @Test
    public void aPhotoTappedIsKeptAsADraftAndPosted() throws Exception {
        AppDriver driver = new AppDriver();
        Activity capture = openCameraPage(driver);

        View record = capture.findViewById(R.id.rbtn_record_capturelib_fragment_capture);
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_UP);
        Intent editIntent = driver.waitForNextActivity(capture, Duration.ofSeconds(10));
        assertNotNull("the tap opened no edit page", editIntent);
        CaptureInfo info = editIntent.getParcelableExtra("extra_capture_info");
        assertEquals(2, info.getCaptureType());
        String photo = info.getPictureInfo().getItems().get(0).getOriginPath();
        assertNotNull(BitmapFactory.decodeFile(photo));

        Activity edit = driver.launch(editIntent);
        shadowOf(driver.app).clearNextStartedActivities();
        edit.findViewById(R.id.tv_next_capturelib_fragment_picture_edit).performClick();
        Intent post = driver.waitForNextActivity(edit, Duration.ofSeconds(10));
        assertNotNull("Next opened no post page", post);
        assertEquals(PicassoActivity.class.getName(), post.getComponent().getClassName());
        CaptureDraft draft = CaptureDraftDao.findDraftById((Long) post.getSerializableExtra("capture_draft_id"));
        assertEquals(photo, draft.getMediaData().getImageInfo().getImagePath());
    }

    /** Tomas, signed in with the camera's permissions granted, opens the camera page by its link. */
    private static Activity openCameraPage(AppDriver driver) throws Exception {
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeepLinkHandler.INSTANCE.openUrl(driver.app, SmLinks.builder.captureModeTwoLink(true));
        Activity capture = driver.launch(driver.waitForNextActivity(null, Duration.ofSeconds(5)));
        shadowOf(driver.app).clearNextStartedActivities();
        return capture;
    }

    /** The camera page asks for its permissions; granted, and the phone turned, the page is no longer covered by the ask. */
    @Test
    public void thePermissionAskGoesOnceGrantedThoughThePhoneTurned() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        DeepLinkHandler.INSTANCE.openUrl(driver.app, SmLinks.builder.captureModeTwoLink(true));
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class,
                driver.waitForNextActivity(null, Duration.ofSeconds(5))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the camera page does not ask for its permissions",
                controller.get().findViewById(com.lorrenia.quasato.general.R.id.permissionOkTv));
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the granted ask still covers the turned camera page",
                controller.get().findViewById(com.lorrenia.quasato.general.R.id.permissionOkTv));
    }

    /** A hold on the record button that the phone takes back at once (a call, the notification shade) records nothing. */
    @Test
    public void aHoldThePhoneTakesBackRecordsNothing() throws Exception {
        AppDriver driver = new AppDriver();
        Activity capture = openCameraPage(driver);
        View record = capture.findViewById(R.id.rbtn_record_capturelib_fragment_capture);
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_CANCEL);
        AppDriver.waitFor(() -> false, Duration.ofMillis(1000));
        assertTrue("a hold taken back started a recording",
                capture.findViewById(R.id.iv_camera_switchover_capturelib_fragment_capture).isShown());
        assertFalse("a hold taken back recorded a section", capture.findViewById(R.id.iv_done_capturelib_fragment_capture).isShown());
    }

    /** The pictures inside the view that show this frame. */
    private static java.util.List<View> showing(View view, Bitmap frame) {
        java.util.List<View> found = new java.util.ArrayList<>();
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().sameAs(frame)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(showing(((ViewGroup) view).getChildAt(i), frame));
        }
        return found;
    }

    /** Tomas's post of this text, once it reached the server. */
    private static Store.Post posted(Store store, Store.User tomas, String text) throws InterruptedException {
        Store.Post[] kept = new Store.Post[1];
        assertTrue("the video post did not reach the server", AppDriver.waitFor(() -> {
            for (Store.Post p : store.postsOf(tomas, tomas.id)) {
                kept[0] = text.equals(p.text) ? p : kept[0];
            }
            return kept[0] != null;
        }, Duration.ofSeconds(20)));
        return kept[0];
    }

    /** A phone with WhatsApp and Facebook installed (the post pages then show their share strip). */
    public static void installShareApps(Context context) {
        for (String app : new String[]{"com.whatsapp", "com.facebook.katana"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
    }

    /**
     * The page of a post nobody reposted, on a phone with those apps: its share strip shows its three words,
     * the Repost bar is at the foot of the phone's screen and the tabs above it, once a finger has pushed up a
     * top too tall for them: "Reposts" says there are none, "Comments" turns to the comments, Repost opens its
     * dialog.
     */
    public static void sharesTabsAndRepostShown(Activity page) throws InterruptedException {
        // laid out in the page's own window, the phone's screen
        View window = page.getWindow().getDecorView();
        window.requestLayout();
        AppDriver.waitFor(() -> !window.isLayoutRequested(), Duration.ofSeconds(2));
        for (int id : new int[]{R.id.iv_facebook_include_detail_content_share, R.id.iv_whatsapp_include_detail_content_share,
                R.id.iv_whatsapp_status_include_detail_content_share}) {
            View share = page.findViewById(id);
            assertTrue(share.getContentDescription() + " is " + share.getWidth() + "x" + share.getHeight(),
                    share.isShown() && share.getHeight() > 0 && share.getContentDescription() != null);
        }
        View comments = AppDriver.findText(window, "Comments");
        View repost = page.findViewById(R.id.lyt_repost);
        assertNotNull("no Comments tab on the page", comments);
        int[] barAt = new int[2];
        repost.getLocationInWindow(barAt);
        assertTrue("the Repost bar is at y=" + barAt[1] + ", " + repost.getHeight() + " px high, on a " + window.getHeight() + " px screen",
                repost.getHeight() > 0 && barAt[1] + repost.getHeight() <= window.getHeight());
        // tabs under the bar are brought above it by a finger that pushes the page's top up
        int[] at = new int[2];
        comments.getLocationInWindow(at);
        if (at[1] + comments.getHeight() > barAt[1]) {
            float from = Math.min(at[1], barAt[1]) - 1;
            AppDriver.drag(window, window.getWidth() / 2f, from, window.getWidth() / 2f, from - page.findViewById(R.id.lyt_header).getHeight());
            AppDriver.waitFor(() -> false, Duration.ofMillis(300));
            comments.getLocationInWindow(at);
        }
        assertTrue("the Comments tab is at y=" + at[1] + ", " + comments.getHeight() + " px high, over a Repost bar at y=" + barAt[1],
                comments.getHeight() > 0 && at[1] + comments.getHeight() <= barAt[1]);
        // "Reposts" turns to the reposts, whose reload shows only when their load has failed (the screen drawn
        // as the phone draws it once its frames have passed, which ends the tab strip's 250 ms scroll to its tab:
        // until then the strip takes a touch)
        AppDriver.framesPassed(window);
        AppDriver.touch(AppDriver.findText(window, "Reposts"));
        assertEquals(0, ((ViewPager) page.findViewById(R.id.vpg_fettle)).getCurrentItem());
        assertTrue("the Reposts tab of a post nobody reposted says nothing", AppDriver.waitFor(
                () -> AppDriver.findText(window, "No reposts yet") != null, Duration.ofSeconds(5)));
        View reload = reloadOf(page, RepostListFragment.class);
        assertTrue("the Reposts tab shows its reload, " + reload.getWidth() + "x" + reload.getHeight(), !reload.isShown());
        AppDriver.touch(comments);
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vpg_fettle)).getCurrentItem());
        AppDriver.touch(repost);
        assertTrue("the page's Repost opened no repost dialog", AppDriver.waitFor(() -> RepostTest.repostDialog(
                ((FragmentActivity) page).getSupportFragmentManager()) != null, Duration.ofSeconds(3)));
        RepostTest.repostDialog(((FragmentActivity) page).getSupportFragmentManager()).dismissAllowingStateLoss();
    }

    /** The reload of the page's tab of this list (RepostListFragment, CommentListFragment). */
    public static View reloadOf(Activity page, Class<?> list) {
        View tab = null;
        for (android.support.v4.app.Fragment shown : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            tab = list.isInstance(shown) ? shown.getView() : tab;
        }
        return tab.findViewById(R.id.error_reload);
    }

    /** A video file of the given length: an MP4 with a silent AAC track. */
    private static File silentVideo(long lengthMs) throws Exception {
        File adts = File.createTempFile("picked", ".aac");
        byte[] frame = {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x01, (byte) 0xBF, (byte) 0xFC, 0x21, 0x10, 0x04, 0x60, (byte) 0x8C, 0x1C};
        try (FileOutputStream out = new FileOutputStream(adts)) {
            for (long i = 0; i < lengthMs * 44100 / 1024 / 1000; i++) {
                out.write(frame);
            }
        }
        Movie movie = new Movie();
        movie.addTrack(new AACTrackImpl(new FileDataSourceImpl(adts)));
        File video = File.createTempFile("picked", ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return video;
    }

    private static long lengthMs(String path) throws Exception {
        Track track = MovieCreator.build(path).getTracks().get(0);
        return track.getDuration() * 1000 / track.getTrackMetaData().getTimescale();
    }

    /** The device's media store: one row. */
    public static final class MediaStoreOf extends ContentProvider {
        static Object[] row;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aLongVideoPickedFromTheAlbumIsTrimmedAndPosted() throws Exception {
        AppDriver driver = new AppDriver();
        TestAccounts.signIn("tomas@example.com", "tomas-sings");
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's media store holds one 20 s video
        File picked = silentVideo(20000);
        MediaStoreOf.row = new Object[]{1L, "video/mp4", picked.getPath(), picked.length(), 20000L};
        Robolectric.setupContentProvider(MediaStoreOf.class, MediaStore.AUTHORITY);
        ShadowMediaMetadataRetriever.addMetadata(picked.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(picked.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");

        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        shadowOf(driver.app).clearNextStartedActivities();
        main.findViewById(R.id.post_fab).performClick();
        Activity entrance = driver.launch(driver.waitForNextActivity(main, Duration.ofSeconds(5)));
        View entries = entrance.getWindow().getDecorView();
        assertTrue("the entrance offers no album", AppDriver.waitFor(() -> AppDriver.findText(entries, "Album") != null, Duration.ofSeconds(5)));
        AppDriver.findText(entries, "Album").performClick();
        Intent bridgeIntent = driver.waitForNextActivity(entrance, Duration.ofSeconds(5));
        assertEquals(SMMediaBridgeActivity.class.getName(), bridgeIntent.getComponent().getClassName());
        Activity bridge = driver.launch(bridgeIntent);
        Intent albumIntent = driver.waitForNextActivity(bridge, Duration.ofSeconds(5));
        assertEquals(PhotoAlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
        Activity album = driver.launch(albumIntent);
        shadowOf(driver.app).clearNextStartedActivities();
        RecyclerView grid = album.findViewById(com.lorrenia.photoalbum.R.id.photo_album_grid);
        assertTrue("the album lists nothing", AppDriver.waitFor(() -> grid.getChildCount() > 0, Duration.ofSeconds(5)));
        grid.getChildAt(0).performClick();
        album.findViewById(com.lorrenia.photoalbum.R.id.photo_album_done).performClick();

        Intent trimIntent = driver.waitForNextActivity(album, Duration.ofSeconds(5));
        assertEquals(TrimmerActivity.class.getName(), trimIntent.getComponent().getClassName());
        Activity trimmer = driver.launch(trimIntent);
        shadowOf(driver.app).clearNextStartedActivities();
        // the device reads the size of the trimmed clip
        String trimmedPath = picked.getPath().replaceFirst("\\.mp4$", "_trim.mp4");
        ShadowMediaMetadataRetriever.addMetadata(trimmedPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(trimmedPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        AppDriver.findText(trimmer.getWindow().getDecorView(), "Done").performClick();

        Intent post = driver.waitForNextActivity(trimmer, Duration.ofSeconds(10));
        assertNotNull("Done opened no post page", post);
        assertEquals(PicassoActivity.class.getName(), post.getComponent().getClassName());
        long trimmedMs = lengthMs(post.getStringExtra("video_path"));
        assertTrue("trimmed to " + trimmedMs + " ms", trimmedMs > 14000 && trimmedMs <= 15000);

        // posted, the clip keeps its size
        Activity writer = driver.launch(post);
        ((EditText) writer.findViewById(R.id.et_post_text)).setText("the pier, the long take");
        AppDriver.touch(writer.findViewById(R.id.btn_post_send));
        Store store = TestServer.get().store();
        Store.Post kept = posted(store, store.userByEmail("tomas@example.com"), "the pier, the long take");
        assertEquals("the trimmed clip's width", 1280, kept.videoWidth);
        assertEquals("the trimmed clip's height", 720, kept.videoHeight);
        // posted without a cover, its card shows its cover's place, whose touch opens it
        Activity home = driver.launch(new Intent(driver.app, MainActivity.class));
        assertTrue("no card of the video post", AppDriver.waitFor(
                () -> PlayDetailCommentsTest.holderOf(home, "the pier, the long take") != null, Duration.ofSeconds(15)));
        shadowOf(driver.app).clearNextStartedActivities();
        View cover = ((TrendTweetHolder) PlayDetailCommentsTest.holderOf(home, "the pier, the long take")).cover;
        assertTrue("the coverless video's card shows no cover's place", cover.isShown());
        AppDriver.touch(cover);
        Intent opened = driver.waitForNextActivity(home, Duration.ofSeconds(5));
        assertEquals("the card's cover opened no page of the clip", kept.id, opened.getStringExtra("sm_id"));
        // a clip whose size no decoder read: its page keeps the author row, the tabs and the Repost bar on a 480x800 screen
        kept.videoWidth = 0;
        kept.videoHeight = 0;
        RuntimeEnvironment.setQualifiers("w320dp-h533dp-hdpi");
        installShareApps(driver.app);
        Activity page = driver.launch(new Intent(driver.app, ContentActivity.class).putExtra("sm_id", kept.id));
        assertTrue(driver.shownTexts(page).toString(), AppDriver.waitFor(
                () -> driver.shownTexts(page).contains("Tomas"), Duration.ofSeconds(20)));
        sharesTabsAndRepostShown(page);
    }
}
