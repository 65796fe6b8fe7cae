package com.lorrenia.quasato.album;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.album.base.AlbumBrowserFragment;
import com.lorrenia.quasato.general.album.base.AlbumPresenter;
import com.lorrenia.quasato.general.album.contract.AlbumContract;
import com.lorrenia.quasato.general.bean.UserAlbum.UserAlbumPhoto;
import com.lorrenia.quasato.user.UserManager;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A user's photo album ("param_user_id", the signed-in user when absent): the photos in a grid,
 * a tap opens them in the photo browser. In the user's own album, Add takes a picture from the
 * device's pictures into the album.
 */
public class AlbumActivity extends BaseActivity2 implements AlbumContract.AlbumPhotoView {

    static final int REQUEST_PICK_PICTURE = 3101;

    protected AlbumPresenter presenter;
    protected AlbumExtra extra;
    protected TextView titleView;
    private TextView stateView;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        String userId = getIntent().getStringExtra("param_user_id");
        if (TextUtils.isEmpty(userId)) {
            userId = UserManager.INSTANCE.getCurrentUserId();
        }
        extra = getIntent().getParcelableExtra("param_extra");
        presenter = new AlbumPresenter(this, userId);

        titleView = findViewById(R.id.album_title);
        stateView = findViewById(R.id.album_state);
        findViewById(R.id.album_back).setOnClickListener(v -> onBackPressed());
        View add = findViewById(R.id.album_add);
        add.setVisibility(presenter.isMyAlbum() ? View.VISIBLE : View.GONE);
        add.setOnClickListener(v -> pickPicture());

        RecyclerView recycler = findViewById(R.id.album_recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoAdapter();
        recycler.setAdapter(adapter);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.album_add)), REQUEST_PICK_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (findPhotoByUri(data.getData()) != null) {
                return;
            }
            String path = copyToAlbumFolder(data.getData());
            if (path == null) {
                showMessage(null);
            } else {
                presenter.addPhotos(Collections.singletonList(path));
            }
        }
    }

    /** The picture is kept in the app's own folder, so it stays readable until it is uploaded. */
    private String copyToAlbumFolder(Uri uri) {
        File dir = new File(getFilesDir(), "album");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String path = albumPathFor(uri);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in != null && FileUtils.writeStreamToFile(path, in) ? path : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The copy of a picked picture always gets the same path, so a picture picked again is recognised. */
    private String albumPathFor(Uri uri) {
        return new File(new File(getFilesDir(), "album"), "photo_" + UUID.nameUUIDFromBytes(uri.toString().getBytes()) + ".jpg").getAbsolutePath();
    }

    /** A tap on a photo; here it opens the browser at that photo. */
    protected void onPhotoClick(UserAlbumPhoto photo) {
        AlbumBrowserFragment browser = new AlbumBrowserFragment();
        browser.setData(presenter.getPhotos(), photo, extra);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.album_browser_container, browser, "album_browser")
                .addToBackStack("album_browser")
                .commitAllowingStateLoss();
    }

    protected boolean isPhotoMarked(UserAlbumPhoto photo) {
        return false;
    }

    @Override
    public void setPhotos(List<UserAlbumPhoto> data) {
        adapter.notifyDataSetChanged();
        stateView.setText(R.string.album_empty);
        stateView.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        stateView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        ToastUtilsKt.showToast(TextUtils.isEmpty(message) ? getString(R.string.album_load_failed) : message);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public UserAlbumPhoto findPhotoByUri(Uri uri) {
        return uri == null ? null : presenter.findPhotoByPath(albumPathFor(uri));
    }

    @Override
    public void onDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void start() {
        presenter.start();
    }

    @Override
    public void stop() {
        presenter.stop();
    }

    private final class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            final UserAlbumPhoto photo = presenter.getPhotos().get(position);
            if (!TextUtils.isEmpty(photo.localPath) && FileUtils.exists(photo.localPath)) {
                GlideImageLoader.with(holder.image).load(new File(photo.localPath)).into(holder.image);
            } else {
                GlideImageLoader.with(holder.image).load(photo.cloudUrl).into(holder.image);
            }
            holder.state.setVisibility(photo.uploaded ? View.GONE : View.VISIBLE);
            holder.selected.setVisibility(isPhotoMarked(photo) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> onPhotoClick(photo));
        }

        @Override
        public int getItemCount() {
            return presenter.getPhotos().size();
        }
    }

    static final class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView state;
        final View selected;

        PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.album_item_image);
            state = itemView.findViewById(R.id.album_item_state);
            selected = itemView.findViewById(R.id.album_item_selected);
        }
    }
}
