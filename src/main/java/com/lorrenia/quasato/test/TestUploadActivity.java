/*
 * Uploads two fixed images from external storage when the start button is tapped. The tap first
 * requests storage read permission, and only a granted result starts a new thread. That thread
 * builds the FileInfo list and passes it to UploadManager with a callback that just logs success,
 * failure and progress. The pause button gets a listener that does nothing.
 */
package com.lorrenia.quasato.test;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.uploader.version2.UploadManager;
import com.lorrenia.quasato.uploader.version2.callback.UploadCallback;
import com.lorrenia.quasato.uploader.version2.model.FileInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class TestUploadActivity extends AppCompatActivity {
   private final String TAG;

   public TestUploadActivity() {
      this.TAG = TestUploadActivity.class.getSimpleName();
   }

   /**
    * Static accessor so the nested anonymous classes can read the private TAG.
    */
   public static final String getTag(TestUploadActivity activity) {
      return activity.TAG;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_test_upload);
      this.findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            (new RxPermissions(TestUploadActivity.this)).request("android.permission.READ_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
               @Override
               public void accept(Boolean granted) {
                  onPermissionResult(granted);
               }

               public final void onPermissionResult(Boolean granted) {
                  // A denied permission ends the flow here, with no upload and no message.
                  if (granted) {
                     (new Thread(new Runnable() {
                        @Override
                        public final void run() {
                           // Both the file list and the upload call run off the main thread, on
                           // the thread started below.
                           ArrayList fileInfos = new ArrayList();
                           String storagePath = Environment.getExternalStorageDirectory().toString();
                           fileInfos.add(new FileInfo(null, "image", "image/jpeg", storagePath + "/test_avatar_333.jpg", 0));
                           // The storage path is read again, and it yields the same directory as
                           // before.
                           storagePath = Environment.getExternalStorageDirectory().toString();
                           fileInfos.add(new FileInfo(null, "image", "image/jpeg", storagePath + "/test_avatar_222.jpg", 0));
                           // The callbacks only log, so none of them touches views, whatever
                           // thread UploadManager invokes them on.
                           UploadManager.INSTANCE.upload(fileInfos, new UploadCallback() {
                              @Override
                              public void onSuccess(List<Long> ids) {
                                 String tag = TestUploadActivity.getTag(TestUploadActivity.this);
                                 StringBuilder message = new StringBuilder();
                                 Log.d(tag, message.append(ids).append(" upload success").toString());
                              }

                              @Override
                              public void onFailure(List<Long> ids) {
                                 String tag = TestUploadActivity.getTag(TestUploadActivity.this);
                                 StringBuilder message = new StringBuilder();
                                 Log.d(tag, message.append(ids).append(" upload failed").toString());
                              }

                              @Override
                              public void onProgress(List<Long> ids, long currentBytes, long totalBytes) {
                                 String tag = TestUploadActivity.getTag(TestUploadActivity.this);
                                 StringBuilder message = new StringBuilder();
                                 // Percent done is 100 * currentBytes / totalBytes in long
                                 // arithmetic; for example, 512 of 2048 bytes logs 25. totalBytes
                                 // must be nonzero, since long division by zero throws
                                 // ArithmeticException.
                                 Log.d(tag, message.append(ids).append(" progress: ").append(100L * currentBytes / totalBytes).append(" <---> ").append(currentBytes).append(" <---> ").append(totalBytes).toString());
                              }
                           });
                        }
                     })).start();
                  }

               }
            });
         }
      });
      // Shared no-op listener, so tapping pause has no effect.
      this.findViewById(R.id.pause).setOnClickListener(NoOpClickListener.INSTANCE);
   }
}
