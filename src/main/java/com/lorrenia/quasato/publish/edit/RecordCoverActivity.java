/*
 * Lets the user pick a cover for a publish record and returns the chosen image path to the caller.
 * Companion.launch starts the screen for a result and passes the record as a parcelable under
 * "bean". onCreate reads that record, gives it to the RecordCoverView and wires the done and back
 * controls. On done, the path stream from the cover view is subscribed; an emitted path is
 * returned under "cover_path" before finishing, and a stream error finishes with RESULT_CANCELED.
 */
package com.lorrenia.quasato.publish.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.PublishRecordBean;
import com.lorrenia.quasato.publish.view.RecordCoverView;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class RecordCoverActivity extends BaseActivity2 {

    public static final Companion Companion = new Companion(null);
    /**
     * Each delegate resolves a view by id when its getter runs. Every getter passes its own entry
     * from $$delegatedProperties, so the getter indexes must match the array order: 1 is back, 2
     * is done and 3 is the cover view.
     */
    private final kotlin.properties.ReadOnlyProperty mTopBar = ViewFinderKt.findView(this, R.id.translucent_top_bar);
    private final kotlin.properties.ReadOnlyProperty mBack = ViewFinderKt.findView(this, R.id.tool_bar_dag);
    private final kotlin.properties.ReadOnlyProperty btnDone = ViewFinderKt.findView(this, R.id.btn_next);
    private final kotlin.properties.ReadOnlyProperty mRecordCoverView = ViewFinderKt.findView(this, R.id.rcv_record_cover);
    private PublishRecordBean recordBean;

    /**
     * Kotlin property metadata with one entry per view delegate, in declaration order; each
     * entry's signature names the view type its getter casts to.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordCoverActivity.class), "mTopBar", "getMTopBar()Lcom/lorrenia/common/view/TranslucentTopBar;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordCoverActivity.class), "mBack", "getMBack()Landroid/view/View;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordCoverActivity.class), "btnDone", "getBtnDone()Landroid/widget/TextView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordCoverActivity.class), "mRecordCoverView", "getMRecordCoverView()Lcom/lorrenia/quasato/publish/view/RecordCoverView;"))};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras;
        Intent it = getIntent();
        // A missing intent, missing extras or an absent "bean" key all leave recordBean null, and
        // that null is still passed to setRecordData below.
        this.recordBean = (it != null ? (extras = it.getExtras()) != null ? (PublishRecordBean) extras.getParcelable("bean") : null : null);
        // The layout is set before any view getter is called, since the getters look views up by
        // id.
        setContentView(R.layout.activity_record_cover);
        getRecordCoverView().setRecordData(this.recordBean);
        getDoneButton().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Each click subscribes to the cover view's path stream again.
                Observable<String> coverPath = RecordCoverActivity.this.getRecordCoverView().getCoverPath();
                DisposableObserver<String> observer = new DisposableObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        this.onCoverPathReady(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the caller receives RESULT_CANCELED with no data intent, so
                        // it has no "cover_path" to read.
                        RecordCoverActivity.this.setResult(Activity.RESULT_CANCELED);
                        RecordCoverActivity.this.finish();
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onCoverPathReady(String photoPath) {
                        // The done click is logged with page name "video_cover" and the source
                        // name before the path is returned.
                        EventLogger.getInstance().sendLog(RecordCoverActivity.this.getPageName(), "click", "done", RecordCoverActivity.this.getSourceName(), null);
                        Intent intent = new Intent();
                        intent.putExtra("cover_path", photoPath);
                        // The path is only returned with RESULT_OK.
                        RecordCoverActivity.this.setResult(Activity.RESULT_OK, intent);
                        RecordCoverActivity.this.finish();
                    }
                };
                // The observer is handed to the activity's addDisposable, so the subscription is
                // tracked together with the activity's other disposables.
                coverPath.compose(CacheTransformers.getIoToMainTransformer()).subscribe(observer);
                RecordCoverActivity.addDisposable(RecordCoverActivity.this, (io.reactivex.disposables.Disposable) observer);
            }
        }));

        getBackView().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Back finishes without calling setResult, so the caller gets Android's default
                // RESULT_CANCELED with null data.
                RecordCoverActivity.this.finish();
            }
        }));
    }

    @Override
    public String getPageName() {
        return "video_cover";
    }

    public final View getBackView() {
        return (View) this.mBack.getValue(this, $$delegatedProperties[1]);
    }

    public final TextView getDoneButton() {
        return (TextView) this.btnDone.getValue(this, $$delegatedProperties[2]);
    }

    public final RecordCoverView getRecordCoverView() {
        return (RecordCoverView) this.mRecordCoverView.getValue(this, $$delegatedProperties[3]);
    }

    /**
     * Static bridge that lets the anonymous observer reach the activity's addDisposable.
     */
    public static final void addDisposable(RecordCoverActivity activity, io.reactivex.disposables.Disposable disposable) {
        activity.addDisposable(disposable);
    }

    public static final class Companion {
        public final void launch(Activity activity, PublishRecordBean recordBean) {
            Intent intent = new Intent((Context) activity, RecordCoverActivity.class);
            intent.putExtra("bean", (Parcelable) recordBean);
            // The caller's onActivityResult must check request code 999 and RESULT_OK before
            // reading the "cover_path" extra.
            activity.startActivityForResult(intent, 999);
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; it lets the outer class build the companion while the
         * no-argument constructor stays private.
         */
        public Companion(Object $constructor_marker) {
            this();
        }
    }

}
