package com.lorrenia.photoalbum.internal.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrenia.photoalbum.MimeType;
import com.lorrenia.photoalbum.PhotoAlbum;
import com.lorrenia.photoalbum.R;
import com.lorrenia.photoalbum.filter.MediaFilter;
import com.lorrenia.photoalbum.internal.entity.Item;
import com.lorrenia.photoalbum.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The media picker: the device's pictures and videos of the chosen kinds, newest first. The user
 * picks up to the allowed number of pictures, or one video, and Done hands the paths to the
 * listener of that kind.
 */
public class PhotoAlbumActivity extends Activity {

    static final int REQUEST_READ_MEDIA = 2201;
    static final int REQUEST_GALLERY = 2202;

    private final List<Item> items = new ArrayList<>();
    private final List<Item> selected = new ArrayList<>();
    private SelectionSpec spec;
    private MediaAdapter adapter;
    private TextView doneView;
    private View emptyView;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionSpec.getInstance();
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (spec.orientation != -1) {
            setRequestedOrientation(spec.orientation);
        }
        setContentView(R.layout.activity_photo_album);
        findViewById(R.id.photo_album_back).setOnClickListener(v -> finish());
        doneView = findViewById(R.id.photo_album_done);
        doneView.setOnClickListener(v -> done());
        emptyView = findViewById(R.id.photo_album_empty);
        View works = findViewById(R.id.photo_album_works);
        works.setVisibility(spec.galleryListener != null ? View.VISIBLE : View.GONE);
        works.setOnClickListener(v -> openWorks());

        int width = getResources().getDisplayMetrics().widthPixels;
        int span = spec.gridExpectedSize > 0 ? Math.max(1, Math.round(width / (float) spec.gridExpectedSize)) : spec.spanCount;
        cellSize = Math.round(width / (float) span * spec.thumbnailScale);
        RecyclerView grid = findViewById(R.id.photo_album_grid);
        grid.setLayoutManager(new GridLayoutManager(this, span));
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        updateDone();

        String[] permissions = readPermissions();
        if (hasPermissions(permissions)) {
            loadMedia();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_READ_MEDIA);
        }
    }

    /** The app targets API 28, where reading the media store needs this one permission. */
    private static String[] readPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_MEDIA) {
            loadMedia();
        }
    }

    /** Reads the media store: items of the chosen kinds, newest first. */
    void loadMedia() {
        items.clear();
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        for (MimeType type : spec.mimeTypes) {
            where.append(where.length() == 0 ? "" : " OR ").append(MediaStore.MediaColumns.MIME_TYPE).append("=?");
            args.add(type.getMimeTypeName());
        }
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, "duration"};
        try (Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), columns,
                where.toString(), args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MimeType type = MimeType.of(cursor.getString(1));
                String path = cursor.getString(2);
                if (type != null && path != null) {
                    items.add(new Item(cursor.getLong(0), type, path, cursor.getLong(3), cursor.getLong(4)));
                }
            }
        } catch (SecurityException e) {
            items.clear();
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Picks or unpicks an item, within the picking rules and the filters. */
    void toggle(Item item) {
        if (selected.remove(item)) {
            adapter.notifyDataSetChanged();
            updateDone();
            return;
        }
        for (MediaFilter filter : spec.filters) {
            String reason = filter.filter(this, item);
            if (reason != null) {
                Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        boolean hasVideo = !selected.isEmpty() && selected.get(0).isVideo();
        if (item.isVideo() ? !selected.isEmpty() : hasVideo) {
            Toast.makeText(this, R.string.photo_album_one_video, Toast.LENGTH_SHORT).show();
            return;
        }
        if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, getString(R.string.photo_album_max, spec.maxSelectable), Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(item);
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        doneView.setText(getString(R.string.photo_album_done, selected.size()));
        doneView.setEnabled(!selected.isEmpty());
    }

    /** Hands the picked paths to the video or the picture listener, then closes. */
    void done() {
        if (selected.isEmpty()) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : selected) {
            paths.add(item.path);
        }
        Bundle data = new Bundle();
        data.putStringArrayList(PhotoAlbum.EXTRA_RESULT_SELECTION_PATH, paths);
        if (selected.get(0).isVideo() && spec.videoListener != null) {
            spec.videoListener.onResult(this, data);
        } else if (spec.resultListener != null) {
            spec.resultListener.onResult(this, data);
        }
        finish();
    }

    /** The user's own works of the kinds being picked: 1 videos, 2 photos, 0 recordings. */
    private void openWorks() {
        boolean images = false;
        boolean videos = false;
        for (MimeType type : spec.mimeTypes) {
            if (type.isVideo()) {
                videos = true;
            } else {
                images = true;
            }
        }
        int collectionType = images && !videos ? 2 : videos && !images ? 1 : 0;
        spec.galleryListener.onResult(this, null, REQUEST_GALLERY, collectionType);
    }

    List<Item> getItems() {
        return items;
    }

    List<Item> getSelected() {
        return selected;
    }

    private final class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {

        @Override
        public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_album_media, parent, false));
        }

        @Override
        public void onBindViewHolder(MediaHolder holder, int position) {
            final Item item = items.get(position);
            spec.imageEngine.loadThumbnail(PhotoAlbumActivity.this, cellSize, holder.thumb, item.path);
            holder.duration.setText(item.isVideo() ? formatDuration(item.duration) : "");
            int order = selected.indexOf(item);
            holder.check.setBackgroundResource(R.drawable.photo_album_check);
            holder.check.setSelected(order >= 0);
            holder.check.setText(order >= 0 ? (spec.countable ? String.valueOf(order + 1) : "\u2713") : "");
            holder.itemView.setOnClickListener(v -> toggle(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60);
    }

    static final class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView duration;
        final TextView check;

        MediaHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.photo_album_thumb);
            duration = itemView.findViewById(R.id.photo_album_duration);
            check = itemView.findViewById(R.id.photo_album_check);
        }
    }
}
