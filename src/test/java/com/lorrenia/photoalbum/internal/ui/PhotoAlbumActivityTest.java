package com.lorrenia.photoalbum.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorrenia.photoalbum.MimeType;
import com.lorrenia.photoalbum.PhotoAlbum;
import com.lorrenia.photoalbum.filter.MaxSizeFilter;
import com.lorrenia.photoalbum.internal.entity.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The media picker: it lists the device's pictures and videos of the chosen kinds, lets the user
 * pick up to the allowed number of pictures or one video alone, turns down what a filter refuses,
 * and hands the picked paths to the listener of their kind.
 */
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumActivityTest {

    /** The media store of the device: three pictures, one video, one audio file. */
    public static final class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[][] rows = {
                    {1L, "image/jpeg", "/sdcard/DCIM/a.jpg", 1000L, 0L},
                    {2L, "video/mp4", "/sdcard/DCIM/b.mp4", 5000L, 65000L},
                    {3L, "image/png", "/sdcard/DCIM/c.png", 90000L, 0L},
                    {4L, "audio/mp3", "/sdcard/Music/d.mp3", 1000L, 0L},
                    {5L, "image/gif", "/sdcard/DCIM/e.gif", 1000L, 0L},
            };
            List<String> wanted = new ArrayList<>();
            for (String arg : args) {
                wanted.add(arg);
            }
            for (Object[] row : rows) {
                if (wanted.contains(row[1])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final List<String> pictures = new ArrayList<>();
    private final List<String> videos = new ArrayList<>();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private PhotoAlbumActivity open(int max) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoAlbum.from(host)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.MP4))
                .countable(true)
                .addFilter(new MaxSizeFilter(50000, "too large"))
                .maxSelectable(max)
                .startAlbum((activity, data, params) -> videos.addAll(PhotoAlbum.obtainPathResult(data)), null,
                        (activity, data, params) -> pictures.addAll(PhotoAlbum.obtainPathResult(data)));
        assertEquals(PhotoAlbumActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
    }

    private static Item find(PhotoAlbumActivity picker, String path) {
        for (Item item : picker.getItems()) {
            if (item.path.equals(path)) {
                return item;
            }
        }
        throw new AssertionError(path + " not listed");
    }

    @Test
    public void picturesArePickedUpToTheLimitAndHandedOnInOrder() {
        PhotoAlbumActivity picker = open(2);
        assertEquals(4, picker.getItems().size());

        picker.toggle(find(picker, "/sdcard/DCIM/e.gif"));
        picker.toggle(find(picker, "/sdcard/DCIM/a.jpg"));
        picker.toggle(find(picker, "/sdcard/DCIM/b.mp4"));
        picker.toggle(find(picker, "/sdcard/DCIM/c.png"));
        assertEquals(2, picker.getSelected().size());

        picker.done();
        assertEquals("[/sdcard/DCIM/e.gif, /sdcard/DCIM/a.jpg]", pictures.toString());
        assertTrue(videos.isEmpty());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aVideoIsPickedAloneAndGoesToTheVideoListener() {
        PhotoAlbumActivity picker = open(9);
        picker.toggle(find(picker, "/sdcard/DCIM/b.mp4"));
        picker.toggle(find(picker, "/sdcard/DCIM/a.jpg"));
        assertEquals(1, picker.getSelected().size());

        picker.done();
        assertEquals("[/sdcard/DCIM/b.mp4]", videos.toString());
        assertTrue(pictures.isEmpty());
    }

    @Test
    public void aFilterTurnsDownItsItemsAndAPickIsUndoneByASecondTap() {
        PhotoAlbumActivity picker = open(9);
        picker.toggle(find(picker, "/sdcard/DCIM/c.png"));
        assertTrue(picker.getSelected().isEmpty());

        Item jpeg = find(picker, "/sdcard/DCIM/a.jpg");
        picker.toggle(jpeg);
        picker.toggle(jpeg);
        assertTrue(picker.getSelected().isEmpty());
        picker.done();
        assertTrue(pictures.isEmpty());
    }
}
