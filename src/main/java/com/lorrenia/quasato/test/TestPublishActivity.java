/*
 * Builds a text or image tweet draft from an input field and publishes it. Each send button
 * creates a TweetDraft for the current user, saves it, wraps it in a TweetPublishJob and hands
 * that job to PublishManager. When publish returns true, it opens MainActivity with a post event
 * and finishes. The activity registers with PublishManager in onCreate and unregisters in
 * onDestroy, and it requests external storage read permission on start while ignoring the outcome.
 * Its views are reached through read-only property delegates rather than fields.
 */
package com.lorrenia.quasato.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.event.PostTweetEvent;
import com.lorrenia.quasato.general.publish.PublishManager;
import com.lorrenia.quasato.tweet.draft.TweetDraft;
import com.lorrenia.quasato.tweet.publish.TweetPublishJob;
import com.lorrenia.quasato.user.UserManager;

import java.util.ArrayList;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class TestPublishActivity extends AppCompatActivity {
   /**
    * Property references for the three delegated views. Each getter passes its own entry to
    * getValue, so the order here must stay tvInput, btSend, btSendImage to match indices 0, 1 and
    * 2.
    */
   static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TestPublishActivity.class), "tvInput", "getTvInput()Landroid/widget/EditText;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TestPublishActivity.class), "btSend", "getBtSend()Landroid/widget/Button;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TestPublishActivity.class), "btSendImage", "getBtSendImage()Landroid/widget/Button;"))};
   private final ReadOnlyProperty tvInput$delegate;
   private final ReadOnlyProperty btSend$delegate;
   private final ReadOnlyProperty btSendImage$delegate;

   public TestPublishActivity() {
      // The delegates are created during construction, but views are only read through the
      // getters, which are first called from setupListeners after setContentView.
      this.tvInput$delegate = ViewFinderKt.findView(this, R.id.et_input);
      this.btSend$delegate = ViewFinderKt.findView(this, R.id.bt_send);
      this.btSendImage$delegate = ViewFinderKt.findView(this, R.id.bt_send_image);
   }

   /**
    * Static accessor that lets the anonymous click listeners reach the private getTvInput.
    */
   public static final EditText getTvInput(TestPublishActivity activity) {
      return activity.getTvInput();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_test_publish);
      this.setupListeners();
      // Paired with the unregister call in onDestroy.
      PublishManager.INSTANCE.register(this);
      (new RxPermissions(this)).request("android.permission.READ_EXTERNAL_STORAGE").subscribe(PermissionGrantedConsumer.INSTANCE, ErrorConsumer.INSTANCE);
   }

   private final void setupListeners() {
      this.getBtSend().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            TweetDraft draftEntity = new TweetDraft();
            draftEntity.setCreatedAt(System.currentTimeMillis());
            draftEntity.setUserId(UserManager.INSTANCE.getCurrentUserId());
            draftEntity.setSendState(1);
            TweetDraft.DraftComposer draftComposer = new TweetDraft.DraftComposer();
            draftComposer.setType("text");
            // A null text falls back to the literal "test"; an empty field gives an empty string,
            // not the fallback.
            if (getTvInput(TestPublishActivity.this).getText() != null) {
               draftComposer.setText(getTvInput(TestPublishActivity.this).getText().toString());
            } else {
               draftComposer.setText("test");
            }

            draftEntity.setComposer(draftComposer);
            // The draft is saved before the job is created, and it stays saved even when publish
            // returns false.
            draftEntity.save();
            TweetPublishJob job = new TweetPublishJob(draftEntity);
            boolean success = PublishManager.INSTANCE.publish(job);
            // Only a successful publish leaves the screen; on false nothing further happens and
            // the user stays here.
            if (success) {
               Intent intent = new Intent(TestPublishActivity.this, MainActivity.class);
               intent.setAction("publish_tweet");
               // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and closes
               // the activities above it. The publish_event extra carries the draft and its user
               // id.
               intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               intent.putExtra("publish_event", new PostTweetEvent(job.getDraft(), draftEntity.getUserId()));
               TestPublishActivity.this.startActivity(intent);
               TestPublishActivity.this.finish();
            }

         }
      });
      this.getBtSendImage().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            TweetDraft draftEntity = new TweetDraft();
            draftEntity.setCreatedAt(System.currentTimeMillis());
            draftEntity.setUserId(UserManager.INSTANCE.getCurrentUserId());
            draftEntity.setSendState(1);
            TweetDraft.DraftComposer draftComposer = new TweetDraft.DraftComposer();
            // Follows the same flow as the text button, except that the type is image and one
            // fixed local JPEG is attached.
            draftComposer.setType("image");
            if (getTvInput(TestPublishActivity.this).getText() != null) {
               draftComposer.setText(getTvInput(TestPublishActivity.this).getText().toString());
            } else {
               draftComposer.setText("test");
            }

            ArrayList<TweetDraft.DraftComposer.DraftImage> images = new ArrayList<>();
            images.add(new TweetDraft.DraftComposer.DraftImage(200, 200, "image/jpeg", 2, "/storage/emulated/0/sina/weibo/weibo/1535354535884_9834a44a-4fb4-487e-ad74-f31a97092661_by_weibo_editor.jpg"));
            draftComposer.setImages(images);
            draftEntity.setComposer(draftComposer);
            draftEntity.save();
            TweetPublishJob job = new TweetPublishJob(draftEntity);
            boolean success = PublishManager.INSTANCE.publish(job);
            if (success) {
               Intent intent = new Intent(TestPublishActivity.this, MainActivity.class);
               intent.setAction("publish_tweet");
               intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               intent.putExtra("publish_event", new PostTweetEvent(job.getDraft(), draftEntity.getUserId()));
               TestPublishActivity.this.startActivity(intent);
               TestPublishActivity.this.finish();
            }

         }
      });
   }

   @Override
   protected void onDestroy() {
      // Undoes the register call from onCreate before the activity is torn down.
      PublishManager.INSTANCE.unregister(this);
      super.onDestroy();
   }

   private final EditText getTvInput() {
      // The cast relies on the id et_input naming an EditText in activity_test_publish.
      return (EditText)this.tvInput$delegate.getValue(this, $$delegatedProperties[0]);
   }

   private final Button getBtSend() {
      return (Button)this.btSend$delegate.getValue(this, $$delegatedProperties[1]);
   }

   private final Button getBtSendImage() {
      return (Button)this.btSendImage$delegate.getValue(this, $$delegatedProperties[2]);
   }
}
