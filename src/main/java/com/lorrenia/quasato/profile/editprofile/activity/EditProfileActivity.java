package com.lorrenia.quasato.profile.editprofile.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.profile.editprofile.options.GenderOptions;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.EditProfileModel;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.network.HttpClient;
import com.lorrenia.quasato.util.ActivityJumpUtil;

/**
 * Editing the signed-in user's profile: the stage name, the signature (with its count of
 * characters left) and the gender. Done saves it with the server and keeps it on the device; the
 * profile then shows it.
 */
public class EditProfileActivity extends BaseActivity2 {

    static final int MAX_DESC_LENGTH = 120;

    Toolbar mToolbar;
    TextView mBtnDone;
    ImageView mIvAvatar;
    EditText mEtUsername;
    EditText mEtDesc;
    EditText mHometown;
    TextView mBtnReplaceAvatar;
    TextView mBtnCHooseAlbum;
    LinearLayout mVgAlbum;
    View mItemAlbum;
    TextView mBirthdayView;
    View mGenderLayout;
    View mBirthdayLayout;
    View mMaritalStatusLayout;
    AppCompatTextView mGenderTextView;
    AppCompatTextView mMaritalStatus;
    AppCompatTextView mEducation;
    AppCompatTextView mCareer;
    AppCompatTextView mAddEducation;
    FrameLayout mBottomAddEducation;
    AppCompatTextView mAddCareer;
    FrameLayout mBottomAddCareer;
    RecyclerView mEducationRecycleView;
    RecyclerView mCareerRecycleView;
    ScrollView mScrollView;
    FrameLayout mHometownLayout;
    RelativeLayout mEducationLayout;
    RelativeLayout mCareerLayout;
    AppCompatTextView mHometownTextCount;
    AppCompatTextView mDescTextCount;

    private int gender = GenderOptions.TYPE_GENDER_DEFAULT;
    private LoadingDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        progress = new LoadingDialog(this);
        mToolbar.setNavigationOnClickListener(v -> finish());
        UserModel user = UserManager.INSTANCE.getCurrentUser();
        if (user == null) {
            finish();
            return;
        }
        mEtUsername.setText(user.stageName);
        mEtDesc.setText(user.signature);
        gender = user.gender;
        mGenderTextView.setText(GenderOptions.Companion.getGenderTypeString(gender));
        if (!TextUtils.isEmpty(user.avatar)) {
            GlideImageLoader.with(mIvAvatar).load(user.avatar).into(mIvAvatar);
        }
        showDescCount();
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDescCount();
            }
        });
        mGenderTextView.setOnClickListener(v -> chooseGender());
        mBtnDone.setOnClickListener(v -> save());
        mBtnCHooseAlbum.setOnClickListener(v -> ActivityJumpUtil.openAlbum(this, AlbumExtra.fromType(0)));
    }

    private void showDescCount() {
        mDescTextCount.setText(String.valueOf(MAX_DESC_LENGTH - mEtDesc.getText().length()));
    }

    private void chooseGender() {
        final int[] types = {GenderOptions.TYPE_GENDER_MALE, GenderOptions.TYPE_GENDER_FEMALE, GenderOptions.TYPE_GENDER_SECRET};
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = GenderOptions.Companion.getGenderTypeString(types[i]);
        }
        new AlertDialog.Builder(this)
                .setItems(names, (dialog, which) -> {
                    gender = types[which];
                    mGenderTextView.setText(names[which]);
                })
                .setNegativeButton(android.R.string.cancel, DismissDialogListener.instance)
                .show();
    }

    private void save() {
        final String name = mEtUsername.getText().toString().trim();
        if (name.isEmpty()) {
            mEtUsername.setError(getString(R.string.user_stage_name_empty));
            return;
        }
        final String signature = mEtDesc.getText().toString().trim();
        if (signature.length() > MAX_DESC_LENGTH) {
            mEtDesc.setError(getString(R.string.profile_desc_too_long, MAX_DESC_LENGTH));
            return;
        }
        final EditProfileModel model = new EditProfileModel();
        model.stageName = name;
        model.signature = signature;
        model.gender = gender;
        progress.showLoading();
        HttpClient.API.getApiService().editProfile(model)
                .compose(CacheTransformers.<BaseResponse2>getIoToMainTransformer())
                .subscribe(new ApiObserver<BaseResponse2>() {
                    @Override
                    public void onSuccess(BaseResponse2 response) {
                        UserModel user = UserManager.INSTANCE.getCurrentUser();
                        if (user != null) {
                            user.stageName = name;
                            user.signature = signature;
                            user.gender = gender;
                            UserManager.INSTANCE.saveUserModel(user);
                        }
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onNetworkError() {
                        ToastUtilsKt.showToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onFinish() {
                        progress.dismissLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtilsKt.showToast(msg != null ? msg : getString(R.string.tip_unknown_error));
                    }
                });
    }
}
