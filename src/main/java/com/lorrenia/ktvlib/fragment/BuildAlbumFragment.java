/*
 * Room album screen that shows the room's photos in a grid and lets an editor add photos or select
 * them. A RoomAlbumPresenter is created on first use from the room in the fragment arguments. It
 * sends loaded photos to onPhotosLoaded and ends loading through setRefreshing. Adding goes from
 * the cover dialog to the camera or gallery, then a square crop, and reaches the presenter in
 * onActivityResult; tapping a photo opens an AlbumBrowserFragment. Adding a photo or submitting a
 * selection sets albumChanged, so onStop posts a RoomInfoChangedEvent before it stops the
 * presenter.
 */
package com.lorrenia.ktvlib.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImage;
import com.lorrenia.common.view.dialog.CoverChooseDialog;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.PhotoUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.adapter.UserAlbumAdapter;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.contract.AlbumContract;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.RoomAlbumPresenter;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.album.base.AlbumBrowserFragment;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.bean.UserAlbum.UserAlbumPhoto;
import com.lorrenia.quasato.general.publish.ClipImageActivity;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.SpacingItemDecoration;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BuildAlbumFragment extends BaseFragment3 implements AlbumContract.AlbumListener, XRecyclerView.LoadingListener, ItemClickListener {

    @BindView(R.id.rcc_list)
    XRecyclerView mRccList;
    /**
     * The fragment keeps this list of loaded photos, and the adapter, the span lookup and the
     * browser all read it. It is cleared and refilled in place, never replaced.
     */
    List<UserAlbumPhoto> photos = new ArrayList<>();
    UserAlbumAdapter adapter;
    AlbumBrowserFragment browserFragment;
    private AlbumContract.AlbumView2 presenter;
    private RoomExtraBean roomExtra;
    /**
     * Set when a photo is added or a selection is submitted, and never reset; onStop reads it.
     */
    private boolean albumChanged;

    @Override
    public BasePresenter providePresenter() {
        return getPresenter();
    }

    public static BuildAlbumFragment newInstance(RoomExtraBean bean) {
        Bundle args = new Bundle();
        args.putParcelable("ktv_room_extra_bean", bean);
        BuildAlbumFragment fragment = new BuildAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs onCreate to have run first, since it reads roomExtra.room.
     */
    public AlbumContract.AlbumView2 getPresenter() {
        if (presenter == null) {
            presenter = new RoomAlbumPresenter(this, roomExtra.room);
        }
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomExtra = getArguments().getParcelable("ktv_room_extra_bean");
        // canEditBasic is passed to the adapter, and item clicks come back to this fragment
        // through onItemClick.
        adapter = new UserAlbumAdapter(getContext(), roomExtra.canEditBasic, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_build_album, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtRight.setText(R.string.album_edit);
        mTxtTitle.setText(R.string.party_room_info_album);

        // Three columns, where position 0 and position photos.size() + 1 fill a whole row. With 4
        // photos, positions 0 and 5 take 3 spans each, and positions 1 to 4 take one cell each.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        GridLayoutManager.SpanSizeLookup sizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == 0 || position == photos.size() + 1) ? 3 : 1;
            }
        };
        layoutManager.setSpanSizeLookup(sizeLookup);
        mRccList.setLayoutManager(layoutManager);
        mRccList.addItemDecoration(new SpacingItemDecoration(getContext(), R.dimen.margin_normal_8));
        mRccList.setAdapter(adapter);
        mRccList.setLoadingListener(this);
    }

    @Override
    public void onStop() {
        // Posted before the presenter stops, carrying the room id from roomExtra.room.id.
        if (albumChanged) {
            EventBus.getInstance().post(new RoomInfoChangedEvent(roomExtra.room.id, null, 1));
        }
        getPresenter().stop();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled or failed results are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    // Request 1 returns the chosen image's Uri in data; a null intent is ignored.
                    if (data != null) {
                        cropImage(data.getData());
                        return;
                    }
                    return;
                case 2:
                    // Request 2 has no Uri in data, so it uses the path that PhotoUtils.takePhoto
                    // stored in coverPath.
                    if (!TextUtils.isEmpty(this.coverPath)) {
                        cropImage(FileUtils.pathToUri(this.coverPath));
                        return;
                    }
                    return;
                case 203:
                    // The cropped file is passed to the presenter as a photo not yet uploaded,
                    // identified by its local path.
                    CropImage.ActivityResult cropResult = CropImage.getActivityResult(data);
                    UserAlbumPhoto album = new UserAlbumPhoto();
                    album.uploaded = false;
                    album.localPath = cropResult.getUri().getPath();
                    getPresenter().addPhoto(album);
                    this.albumChanged |= true;
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onShow(boolean isFirst) {
    }

    @Override
    public boolean onBackPressed() {
        // If the fragment is not added, the back press is not handled here.
        if (!isAdded()) {
            return false;
        }
        // A back press first closes an open browser, then leaves edit mode, and only then closes
        // the fragment; every handled case returns true.
        if (browserFragment == null || !browserFragment.isAdded()) {
            if (adapter.isSelecting()) {
                setEditMode(false);
            } else {
                closeSelf();
            }
        } else {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(browserFragment);
            // commitAllowingStateLoss lets the browser close even after the fragment's state has
            // been saved.
            ft.commitAllowingStateLoss();
        }
        return true;
    }

    @Override
    public void setRefreshing(boolean hasMore) {
        // Both indicators are ended whichever gesture started the load; hasMore is not used.
        this.mRccList.refreshComplete();
        this.mRccList.loadMoreComplete();
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onPhotosLoaded(List<UserAlbumPhoto> datas) {
        // Each load leaves edit mode before the data is replaced.
        setEditMode(false);
        photos.clear();
        photos.addAll(datas);
        adapter.setPhotos(photos);
        adapter.notifyDataSetChanged();
        // The edit button shows only when the room allows editing and at least one photo exists.
        if (!roomExtra.canEditBasic || datas.size() <= 0) {
            mTxtRight.setVisibility(View.GONE);
        } else {
            mTxtRight.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.back_iv})
    public void clickBack(View view) {
        closeSelf();
    }

    @OnClick({R.id.right_tv})
    public void clickRight(View view) {
        // The first tap enters edit mode. A later tap sends the selected photos to the presenter,
        // or shows a toast when none is selected.
        if (!adapter.isSelecting()) {
            setEditMode(true);
        } else if (adapter.getSelectedPhotos().size() > 0) {
            UserAlbum.UserAlbumPhoto[] albums = new UserAlbum.UserAlbumPhoto[adapter.getSelectedPhotos().size()];
            adapter.getSelectedPhotos().toArray(albums);
            getPresenter().addPhotos(albums);
            albumChanged |= true;
        } else {
            ToastUtilsKt.showToastResId(R.string.album_delete_choose_photo);
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().showLoading();
    }

    @Override
    public void onLoadMore() {
        getPresenter().hideLoading();
    }

    @Override
    public void onItemClick(View view, Object item, Object... payloads) {
        // A null item opens the cover dialog for adding a photo; items that are not photos are
        // ignored.
        if (item == null) {
            showCoverDialog();
        } else if (item instanceof UserAlbumPhoto) {
            showAlbumBrowser((UserAlbumPhoto) item);
        }
    }

    private void setEditMode(boolean checkable) {
        // Entering edit mode needs at least one photo, while leaving it is always allowed. The
        // right button's text follows the mode.
        if (!checkable || adapter.getPhotos().size() > 0) {
            adapter.setSelecting(checkable);
            this.mTxtRight.setText(checkable ? R.string.album_delete : R.string.album_edit);
        }
    }

    private String coverPath;
    private void showCoverDialog() {
        String title = ResourceUtils.getString(R.string.change_my_cover);
        new CoverChooseDialog(getActivity(), title, new CoverChooseDialog.ChooseListener() {
            @Override
            public void onTakePhoto() {
                // The returned path is kept for request 2 in onActivityResult, because the camera
                // result does not carry it.
                coverPath = PhotoUtils.takePhoto(BuildAlbumFragment.this);
            }

            @Override
            public void onChooseAlbum() {
                PhotoUtils.pickPhoto(BuildAlbumFragment.this);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    private void showAlbumBrowser(UserAlbum.UserAlbumPhoto album) {
        browserFragment = new AlbumBrowserFragment();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Replaces whatever is in stb_album; onBackPressed removes it again.
        ft.replace(R.id.stb_album, browserFragment);
        ft.commit();
        // commit runs later, so setData is called on the instance before its view exists. The
        // browser gets the full photo list and the tapped photo.
        browserFragment.setData(photos, album, AlbumExtra.fromType(1));
    }

    private void cropImage(Uri uri) {
        if (uri != null) {
            // Square crop at 640 by 640 shown in ClipImageActivity; a null uri does nothing, and
            // the result returns to this fragment's onActivityResult.
            CropImage.activity(uri).setAspectRatio(1, 1).setRequestedSize(640, 640).start(getActivity(), this, ClipImageActivity.class);
        }
    }

    private void closeSelf() {
        FragmentTransaction ft;
        // Removes itself from the manager that hosts it, either the parent fragment's child
        // manager or the activity's, with a slide-out animation.
        if (getParentFragment() != null) {
            ft = getParentFragment().getChildFragmentManager().beginTransaction();
        } else {
            ft = getActivity().getSupportFragmentManager().beginTransaction();
        }
        ft.setCustomAnimations(0, R.anim.slide_right_exit);
        ft.remove(this);
        ft.commit();
    }

    @BindView(R.id.back_iv)
    ImageView mImgBackward;
    @BindView(R.id.search_iv)
    ImageView mImgSearch;
    @BindView(R.id.right_tv)
    TextView mTxtRight;
    @BindView(R.id.title_tv)
    TextView mTxtTitle;
}
