/*
 * Screen for editing a recording's details, such as description, location, mentions, hashtags and
 * cover, acting as the view half of an MVP pair. The presenter comes from createPresenter and
 * parses the launch intent in onCreate. Invalid data finishes the page at once. Otherwise the
 * layout is set, clicks are bound to presenter actions, and a CoverFragment built from the "bean"
 * extra is hosted and handed to the presenter as its RecordInfoData. The presenter then drives the
 * screen through the RecordInfoView callbacks, and activity results and back presses are forwarded
 * to it.
 */
package com.lorrenia.quasato.publish.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.common.location.LocationModel;
import com.lorrenia.common.view.STProgress;
import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.base.mvp.BaseMvpActivity;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.intent.SingIntentHandler;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils;
import com.lorrenia.quasato.lofter.composer.text.TextLengthUtils;
import com.lorrenia.quasato.publish.edit.cover.RecordInfoData;
import com.lorrenia.quasato.publish.edit.cover.CoverFragment;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class UpdateRecordInfoActivity extends BaseMvpActivity implements RecordInfoContract.RecordInfoView {
    public static final UpdateRecordInfoActivity.Companion Companion = new UpdateRecordInfoActivity.Companion(null);
    /**
     * Holds the STProgress, which is built the first time getProgressDialog reads it.
     */
    private final Lazy progressDialog$delegate;
    /**
     * View delegates resolved by id. The getters index $$delegatedProperties in this declaration
     * order, 0 to 6, and index 7 is the progress entry.
     */
    private final kotlin.properties.ReadOnlyProperty tvContent$delegate = ViewFinderKt.findView(this, R.id.tv_content_activity_update_record_info);
    private final kotlin.properties.ReadOnlyProperty tvLocation$delegate = ViewFinderKt.findView(this, R.id.tv_location);
    private final kotlin.properties.ReadOnlyProperty ivAt$delegate = ViewFinderKt.findView(this, R.id.tv_at_desc_activity_update_record_follow);
    private final kotlin.properties.ReadOnlyProperty ivHashTag$delegate = ViewFinderKt.findView(this, R.id.tv_at_desc_activity_update_record_hashtag);
    private final kotlin.properties.ReadOnlyProperty tvWordCount$delegate = ViewFinderKt.findView(this, R.id.tv_word_count_desc_activity_update_record_info);
    private final kotlin.properties.ReadOnlyProperty rlDesc$delegate = ViewFinderKt.findView(this, R.id.rl_desc_activity_update_record_info);
    private final kotlin.properties.ReadOnlyProperty tvDone$delegate = ViewFinderKt.findView(this, R.id.tv_done_activity_update_record_info);
    /**
     * Set by loadCoverFragment; it stays null if onCreate finishes early because of invalid data.
     */
    private CoverFragment coverFragment;

    /**
     * The metadata uses Kotlin property names that differ from the field names; the getters depend
     * only on the positions.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateRecordInfoActivity.class), "mTvContent", "getMTvContent()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateRecordInfoActivity.class), "mTvLocation", "getMTvLocation()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateRecordInfoActivity.class), "mIvAt", "getMIvAt()Landroid/widget/ImageView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateRecordInfoActivity.class), "mIvHashTag", "getMIvHashTag()Landroid/widget/ImageView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateRecordInfoActivity.class), "mTvWordCount", "getMTvWordCount()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateRecordInfoActivity.class), "mRlDesc", "getMRlDesc()Landroid/widget/RelativeLayout;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateRecordInfoActivity.class), "mTvDone", "getMTvDone()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdateRecordInfoActivity.class), "mSTProgress", "getMSTProgress()Lcom/lorrenia/common/view/STProgress;"))};

    public UpdateRecordInfoActivity() {
        // Lazily creates the progress view on first use
        final class ProgressFactory extends Lambda<STProgress> implements kotlin.jvm.functions.Function0<STProgress> {
            @Override
            public STProgress invoke() {
                return this.create();
            }

            public final STProgress create() {
                return new STProgress((Context) UpdateRecordInfoActivity.this);
            }

            ProgressFactory() {
                super(0);
            }
        }
        // LazyKt.lazy defaults to synchronized initialization, so ProgressFactory.invoke runs at
        // most once per activity.
        progressDialog$delegate = LazyKt.lazy(new ProgressFactory());
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns the presenter from createRecordInfoPresenter; every later presenter() call casts
        // it back to RecordInfoPresenter.
        return (BasePresenter) this.createRecordInfoPresenter();
    }

    public RecordInfoContract.RecordInfoPresenter createRecordInfoPresenter() {
        // Builds a new RecordInfoPresenterImpl on each call.
        return (RecordInfoContract.RecordInfoPresenter) new RecordInfoPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RecordInfoContract.RecordInfoPresenter)this.presenter()).parseIntent(this.getIntent());
        // parseIntent must run before hasValidData. When the data is invalid, the page finishes
        // without setting the layout, so no views, listeners or cover fragment are ever created.
        if(!((RecordInfoContract.RecordInfoPresenter)this.presenter()).hasValidData()) {
            this.finish();
        } else {
            this.setContentView(R.layout.activity_update_record_info);
            this.bindClickListeners();
            // The fragment is loaded before its reference is handed to the presenter; the reverse
            // order would pass null.
            this.loadCoverFragment(this.getIntent());
            RecordInfoContract.RecordInfoPresenter recordInfoPresenter = (RecordInfoContract.RecordInfoPresenter)this.presenter();
            // The cast through Object always compiles. At runtime it succeeds only if
            // CoverFragment implements RecordInfoData; otherwise it throws ClassCastException.
            RecordInfoData recordInfoData = (RecordInfoData)(Object)this.coverFragment;
            recordInfoPresenter.setRecordInfoData(recordInfoData);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the base handling, every result is forwarded to the presenter, whatever the
        // request code.
        super.onActivityResult(requestCode, resultCode, data);
        ((RecordInfoContract.RecordInfoPresenter)this.presenter()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // getProgressDialog goes through the Lazy, so this call builds an STProgress even if
        // progress was never shown.
        this.hideProgress();
        // Resets the value shared through SingIntentHandler.INSTANCE before the activity is
        // destroyed.
        SingIntentHandler.INSTANCE.setValue("");
        super.onDestroy();
    }

    /**
     * Each listener only forwards to the presenter. The location, at-user, hashtag and description
     * actions receive this activity; submit takes no argument.
     */
    private final void bindClickListeners() {
        this.getTvLocation().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((RecordInfoContract.RecordInfoPresenter) UpdateRecordInfoActivity.this.presenter()).selectLocation((Activity) UpdateRecordInfoActivity.this);
            }
        }));
        this.getIvAt().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((RecordInfoContract.RecordInfoPresenter) UpdateRecordInfoActivity.this.presenter()).selectAtUser((Activity) UpdateRecordInfoActivity.this);
            }
        }));
        this.getIvHashTag().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((RecordInfoContract.RecordInfoPresenter) UpdateRecordInfoActivity.this.presenter()).selectHashTag((Activity) UpdateRecordInfoActivity.this);
            }
        }));
        this.getTvDone().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((RecordInfoContract.RecordInfoPresenter) UpdateRecordInfoActivity.this.presenter()).submit();
            }
        }));
        this.getRlDesc().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((RecordInfoContract.RecordInfoPresenter) UpdateRecordInfoActivity.this.presenter()).editDesc((Activity) UpdateRecordInfoActivity.this);
            }
        }));
        // Starts the counter at zero so it shows before any description arrives.
        this.updateWordCount(0);
    }

    private final void loadCoverFragment(Intent intent) {
        // Reads "bean" from the same intent the presenter parsed; a null intent or a missing extra
        // gives newInstance a null bean.
        PublishRecordBean bean = (PublishRecordBean)(intent != null?intent.getParcelableExtra("bean"):null);
        CoverFragment fragment = CoverFragment.Companion.newInstance(bean);
        // replace removes any fragment already in the container. commitAllowingStateLoss commits
        // even after state has been saved, but the change may then be lost if the activity is
        // restored.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.update_cover_content, (Fragment)fragment).commitAllowingStateLoss();
        this.coverFragment = fragment;
    }

    /**
     * Parses hashtag spans and measures the text inside fromCallable, which runs only on
     * subscription. The resulting pair of styled text and length sets the content view and the
     * counter together. onError is empty, so a failed parse leaves the previous text and count on
     * screen.
     */
    @Override
    public void updateDesc(CharSequence desc) {
        DisposableObserver<kotlin.Pair<SpannableStringBuilder, Integer>> subscriber = new DisposableObserver<kotlin.Pair<SpannableStringBuilder, Integer>>() {
            @Override
            public void onNext(kotlin.Pair<SpannableStringBuilder, Integer> value) {
                this.onDescParsed(value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            public void onDescParsed(kotlin.Pair<SpannableStringBuilder, Integer> t) {
                // The static access helpers let this anonymous observer reach the activity's
                // private getter and counter method.
                UpdateRecordInfoActivity.access$getContentText$p(UpdateRecordInfoActivity.this).setText(t.getFirst());
                UpdateRecordInfoActivity.access$setWordCount(UpdateRecordInfoActivity.this, ((Number)t.getSecond()).intValue());
            }
        };
        Observable.fromCallable((new Callable<kotlin.Pair<SpannableStringBuilder, Integer>>() {
            @Override
            public kotlin.Pair<SpannableStringBuilder, Integer> call() {
                return this.parseDesc();
            }

            public final kotlin.Pair<SpannableStringBuilder, Integer> parseDesc() {
                SpannableStringBuilder text = HashTagUtils.parseTopicSpan(desc, (Context)UpdateRecordInfoActivity.this, HashTagUtils.TOPIC_STYLE, HashTagUtils.TOPIC_HIGHLIGHT_STYLE);
                // The count comes from TextLengthUtils applied to the parsed text, not from desc
                // directly.
                return new kotlin.Pair<>(text, TextLengthUtils.getTextLength(text));
            }
        })).compose(CacheTransformers.getIoToMainTransformer()).subscribe(subscriber);
        // Every call adds a new subscription, which is tracked through the activity's
        // addDisposable.
        this.addDisposable((io.reactivex.disposables.Disposable)subscriber);
    }

    private final void updateWordCount(int count) {
        // Both the count and the fixed limit of 280 go to the format string; the same 280 is the
        // threshold checked below.
        String text = ResourceUtils.getFormattedString(R.string.select_hashtag_act_text_count, new Object[]{Integer.valueOf(count), Integer.valueOf(280)});
        SpannableString textSpan = new SpannableString(text);
        // Exactly 280 stays uncolored. Above it, the span runs from 0 to the position indexOf returns
        // for '/'.
        if(count > 280) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor2(R.color.common_base_color));
            textSpan.setSpan(colorSpan, 0, StringsKt.indexOf(text, '/', 0, false), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            this.getTvWordCount().setText(textSpan);
        } else {
            this.getTvWordCount().setText(text);
        }

    }

    @Override
    public void showLocation(LocationModel selectedLocationModel) {
        TextView locationView = this.getTvLocation();
        // A null model gives empty text and the white icon. A non-null model with a null name
        // still gives empty text, but with the red icon.
        CharSequence locationName = selectedLocationModel != null?selectedLocationModel.name:null;
        if(locationName == null) {
            locationName = "";
        }

        locationView.setText(locationName);
        this.getTvLocation().setCompoundDrawablesWithIntrinsicBounds(selectedLocationModel == null?R.drawable.icon_location_white:R.drawable.icon_location_red, 0, 0, 0);
    }

    @Override
    public String getPageName() {
        return "edit";
    }

    @Override
    public void showProgress() {
        // Shows progress only while MiscExtKt.isActive reports the activity active; hideProgress
        // has no such check, so onDestroy can call it.
        if(MiscExtKt.isActive(this)) {
            this.getProgressDialog().showLoading();
        }

    }

    @Override
    public void hideProgress() {
        this.getProgressDialog().hideLoading();
    }

    @Override
    public void uploadCover(String recordingId, String coverPath, String sourceName, String songId, int changeCoverType, boolean isChangeCover, boolean needAddToMv) {
        // Passes every argument unchanged to UploadRecordingCoverService.Companion.start, with
        // this activity as the context.
        UploadRecordingCoverService.Companion.start((Context)this, recordingId, coverPath, sourceName, songId, changeCoverType, isChangeCover, needAddToMv);
    }

    @Override
    public void shareRecording(String recordingId, PublishRecordBean info) {
        ActivityJumpUtil.openShareRecord((Context)this, recordingId, info);
    }

    @Override
    public void publishRecording(String recordingId, PublishRecordBean info) {
        // Publishing opens the collab invite screen through ActivityJumpUtil.openInviteCollab,
        // while shareRecording opens the share screen.
        ActivityJumpUtil.openInviteCollab((Context)this, recordingId, info);
    }

    @Override
    public void closePage() {
        this.finish();
    }

    /**
     * super.onBackPressed is not called, so back never finishes the page by itself; leaving is up
     * to the presenter, for example through closePage.
     */
    @Override
    public void onBackPressed() {
        ((RecordInfoContract.RecordInfoPresenter)this.presenter()).onBackPressed();
    }

    private final TextView getTvContent() {
        return (TextView)this.tvContent$delegate.getValue(this, $$delegatedProperties[0]);
    }

    private final TextView getTvLocation() {
        return (TextView)this.tvLocation$delegate.getValue(this, $$delegatedProperties[1]);
    }

    private final ImageView getIvAt() {
        return (ImageView)this.ivAt$delegate.getValue(this, $$delegatedProperties[2]);
    }

    private final ImageView getIvHashTag() {
        return (ImageView)this.ivHashTag$delegate.getValue(this, $$delegatedProperties[3]);
    }

    private final TextView getTvWordCount() {
        return (TextView)this.tvWordCount$delegate.getValue(this, $$delegatedProperties[4]);
    }

    private final RelativeLayout getRlDesc() {
        return (RelativeLayout)this.rlDesc$delegate.getValue(this, $$delegatedProperties[5]);
    }

    private final TextView getTvDone() {
        return (TextView)this.tvDone$delegate.getValue(this, $$delegatedProperties[6]);
    }

    /**
     * The first call from any path, including hideProgress, makes the Lazy build the STProgress.
     */
    private final STProgress getProgressDialog() {
        Lazy lazy = this.progressDialog$delegate;
        KProperty property = $$delegatedProperties[7];
        return (STProgress)lazy.getValue();
    }

    /**
     * Static bridges used by the anonymous observer in updateDesc to reach private members.
     */
    public static final TextView access$getContentText$p(UpdateRecordInfoActivity $this) {
        return $this.getTvContent();
    }

    public static final void access$setWordCount(UpdateRecordInfoActivity $this, int count) {
        $this.updateWordCount(count);
    }

    public static final class Companion {

        /**
         * Started with startActivity, so nothing comes back to the caller. loadCoverFragment reads
         * "bean"; the presenter's parseIntent receives the whole intent, including
         * "isChorusInvite" and "recordingId".
         */
        public final void launch(Context context, boolean chorusInvite, String recordingId, PublishRecordBean publishRecordBean) {
            Intent intent = new Intent(context, UpdateRecordInfoActivity.class);
            intent.putExtra("isChorusInvite", chorusInvite);
            intent.putExtra("recordingId", recordingId);
            intent.putExtra("bean", (Parcelable)publishRecordBean);
            context.startActivity(intent);
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; it lets the outer class create the companion while the
         * no-argument constructor stays private.
         */
        public Companion(Object $constructor_marker) {
            this();
        }
    }
}
