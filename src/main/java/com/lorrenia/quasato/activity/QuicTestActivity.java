/*
 * Test screen with two buttons that exercise two network paths. The first button requests a user
 * profile through ApiManager on an IO thread and logs the JSON or the error on the main thread; it
 * shows no image. The second fetches a fixed image URL through QuicRequest, decodes the bytes into
 * a Bitmap and sends it through imageHandler. The handler puts the bitmap into the image view
 * chosen by the message's arg1 and sizes that view to it.
 */
package com.lorrenia.quasato.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.ApiManager;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.general.bean.UserProfileBean;
import com.lorrenia.quasato.quic.cronet.CronetCallback;
import com.lorrenia.quasato.quic.cronet.QuicRequest;

public class QuicTestActivity extends BaseActivity2 {

    private static final String TAG = "quic_test";

    @BindView(R.id.imageView)
    ImageView mImageView;

    @BindView(R.id.imageView2)
    ImageView mImageView2;

    @BindView(R.id.getImage)
    Button mGetImage;
    @BindView(R.id.getImage2)
	Button mGetImage2;
    private ApiManager apiService;
    private QuasaToApiClient apiManager = QuasaToApplication.getInstance().getApiClient();

    /**
     * The only message code the handler acts on; messages with any other what value are dropped.
     */
    private static int imageMessageWhat = 1;

    /**
     * dispatchMessage is overridden rather than handleMessage, so every message passes this check.
     * The view update is still wrapped in runOnUiThread, which runs it at once when already on the
     * main thread.
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void dispatchMessage(final Message msg) {
            if (msg.what == imageMessageWhat) {
                QuicTestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bimage = (Bitmap) msg.obj;
                        Log.i(TAG, "mHandler dispatchMessage bimage："+bimage);
                        if (bimage != null) {
                            // arg1 1 targets mImageView and 2 targets mImageView2; any other value
                            // leaves both views unchanged.
                            if(msg.arg1==1){
                                mImageView.setImageBitmap(bimage);
                                // Sets the view's layout size to the bitmap's pixel dimensions,
                                // e.g. a 640x480 bitmap gives width 640 and height 480.
                                mImageView.getLayoutParams().height = bimage.getHeight();
                                mImageView.getLayoutParams().width = bimage.getWidth();
                            }else if(msg.arg1==2){
                                mImageView2.setImageBitmap(bimage);
                                mImageView2.getLayoutParams().height = bimage.getHeight();
                                mImageView2.getLayoutParams().width = bimage.getWidth();
                            }
                        }
                    }
                });
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quic_test);
        ButterKnife.bind(this);

        // Created with the application context from ToastHelper rather than this activity.
        apiService = new ApiManager(ToastHelper.getAppContext());
    }

    @OnClick(R.id.getImage)
	@SuppressLint("CheckResult")
	public void getImageByOkHttp() {
        // Uses a fixed profile id. The result is not kept, which the CheckResult suppression
        // allows, and success only logs the bean as JSON.
        apiService
				.getUserProfile("6755399442140825")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<UserProfileBean>() {
                    @Override
                    public void onSuccess(UserProfileBean bean) {
                        LogUtils2.logDebug(JsonUtils.toJson(bean));
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
					public void onFailure(int code, String message) {
						LogUtils2.logDebug(code + ":::" + message);
                    }

                    @Override
                    public void onNetworkError() {
                        LogUtils2.logDebug("getUserProfile netError!!!");
                    }
                });

    }


    @OnClick(R.id.getImage2)
    public void getImageByConnection() {
        String mFetchUrl = "https://qzonestyle.gtimg.cn/qzone/space_item/boss_pic/2501_2018_7/1532005052224_356936.jpg";//https协议
        QuicRequest mUrlRequestHandler = new QuicRequest(this);
        mUrlRequestHandler.request(mFetchUrl, new CronetCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "NormalUrlRequestHandler request success, data:" + data);
                // Assumes the callback hands back a byte array; null or empty data is skipped.
                byte[] responseStr = (byte[]) data;
                if (responseStr != null && responseStr.length > 0) {
                    // Type 2 sends the decoded image to mImageView2.
                    decodeAndShowImage(responseStr, 2);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e(TAG, "NormalUrlRequestHandler request failure, code:" + errorCode + ", message:" + errorMsg);
            }
        });

    }



    /**
     * 通过handler显示图片
     */
    private void decodeAndShowImage(final byte[] picBytes, int type) {
        // BitmapFactory.decodeByteArray returns null for undecodable bytes, so then no message is
        // sent; any exception is printed and swallowed.
        try {
            if (picBytes != null && picBytes.length > 0) {
                Bitmap bimage = BitmapFactory.decodeByteArray(picBytes, 0, picBytes.length);
                if (bimage != null) {
                    // Packs what, the target type as arg1, 0 as arg2 and the bitmap as obj, then
                    // delivers the message to imageHandler.
                    imageHandler.obtainMessage(imageMessageWhat, type, 0, bimage).sendToTarget();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
