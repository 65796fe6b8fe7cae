/*
 * Holds one process-wide object that makes the server calls behind third-party account linking.
 * Each public operation wraps a new event in a ConnectEventObserver and hands it to the API
 * client. It keeps the observer's disposable in a CompositeDisposable that is created on first
 * use. Both success and failure end in post(), so the event is published whatever the outcome.
 * Only loadThirdPartyData also caches what it receives. getThirdPartyData returns that cache,
 * which is null until a load succeeds and again after clearThirdPartyData.
 */
package com.lorrenia.quasato.connect.handler;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.connect.callback.ConnectEventObserver;
import com.lorrenia.quasato.connect.event.ConnectEvent.DisconnectEvent;
import com.lorrenia.quasato.connect.event.ConnectEvent.ThirdPartyDataEvent;
import com.lorrenia.quasato.connect.event.ConnectEvent.TokenUploadEvent;
import com.lorrenia.quasato.connect.event.ConnectEvent.UploadContactsEvent;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.connect.bean.BaseConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsDataModel;
import com.lorrenia.quasato.user.connect.bean.FacebookConnectModel;
import com.lorrenia.quasato.user.connect.bean.GoogleConnectModel;
import com.lorrenia.quasato.user.connect.bean.InstagramConnectModel;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel;
import com.lorrenia.quasato.user.connect.bean.TwitterConnectModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ConnectRepository {

    /**
     * Created lazily by getInstance using double-checked locking on the class.
     */
    private static ConnectRepository instance;
    private CompositeDisposable disposables;
    private ThirdPartyDataModel thirdPartyData;
    private QuasaToApiClient apiClient;

    private ConnectRepository() {
        // The API client is read from the application component when the object is first created,
        // so the application component must exist before the first getInstance call.
        apiClient = QuasaToApplication.getAppComponent().getApiClient();
    }

    public static ConnectRepository getInstance() {
        if (instance == null) {
            synchronized (ConnectRepository.class) {
                if (instance == null) {
                    instance = new ConnectRepository();
                }
            }
        }
        return instance;
    }


    public ThirdPartyDataModel getThirdPartyData() {
        return thirdPartyData;
    }

    public void refresh() {
        // Uses the same path as paging by a server-provided URL, but passes no next URL.
        loadThirdPartyData(null);
    }

    /**
     * 获取第三方平台的数据
     *
     * @param nextUrl url
     */
    public void loadThirdPartyData(String nextUrl) {
        ConnectEventObserver<ThirdPartyDataModel, ThirdPartyDataEvent> dataSubscriber = new ConnectEventObserver<ThirdPartyDataModel, ThirdPartyDataEvent>(new ThirdPartyDataEvent()) {
            @Override
            public void onSuccess(ThirdPartyDataModel model) {
                // Only a successful load replaces the cache. On failure the earlier model is kept,
                // and the event is still posted so that observers stop waiting.
                thirdPartyData = model;
                post();
            }

            @Override
            public void onFailure(int code) {
                post();
            }
        };
        apiClient.getThirdPartyData(dataSubscriber, nextUrl);
        addDisposable(dataSubscriber.getDisposable());
    }


    /**
     * 解绑第三方平台的账号
     *
     * @param accountType 账号类型
     */
    public void disconnect(ThirdPartyConstant.TYPE_ACCOUNT accountType) {
        ConnectEventObserver<BaseResponse2, DisconnectEvent> disconnectSubscriber = new ConnectEventObserver<BaseResponse2, DisconnectEvent>(new DisconnectEvent(accountType)) {
            @Override
            public void onSuccess(BaseResponse2 model) {
                post();
            }

            @Override
            public void onFailure(int code) {
                post();
            }
        };
        // The account type's app name is lowercased and sent as the platform key. A null
        // accountType throws here, unlike uploadToken, which checks for null.
        apiClient.disconnectThirdParty(accountType.getAppName().toLowerCase(), disconnectSubscriber);
        addDisposable(disconnectSubscriber.getDisposable());
    }

    /**
     * 上传token到服务器
     *
     * @param type  第三方平台的类型
     * @param model model数据
     */
    public <T extends BaseConnectModel> void uploadToken(ThirdPartyConstant.TYPE_ACCOUNT type, T model) {
        // With a null type nothing happens: no request is made and no event is posted.
        if (null != type) {
            ConnectEventObserver<BaseResponse2, TokenUploadEvent> uploadTokenSubscriber = new ConnectEventObserver<BaseResponse2, TokenUploadEvent>(new TokenUploadEvent(type)) {
                @Override
                public void onSuccess(BaseResponse2 model) {
                    post();
                }

                @Override
                public void onFailure(int code) {
                    post();
                }
            };
            // The endpoint is chosen from the model's runtime class, not from type. A model that
            // matches none of these classes, including null, sends no request, yet its observer's
            // disposable is still added below.
            if (model instanceof FacebookConnectModel) {
                apiClient.uploadFacebookToken((FacebookConnectModel) model, uploadTokenSubscriber);
            } else if (model instanceof TwitterConnectModel) {
                apiClient.uploadTwitterToken((TwitterConnectModel) model, uploadTokenSubscriber);
            } else if (model instanceof GoogleConnectModel) {
                apiClient.uploadGoogleToken((GoogleConnectModel) model, uploadTokenSubscriber);
            } else if (model instanceof InstagramConnectModel) {
                apiClient.uploadInstagramToken((InstagramConnectModel) model, uploadTokenSubscriber);
            } else if (model instanceof ContactsConnectModel) {
                apiClient.uploadPhoneToken((ContactsConnectModel) model, uploadTokenSubscriber);
            }
            addDisposable(uploadTokenSubscriber.getDisposable());
        }
    }


    /**
     * 上传联系人信息到服务器
     *
     * @param data ContactsDataModel
     */
    public void uploadContacts(ContactsDataModel data) {
        ConnectEventObserver<BaseResponse2, UploadContactsEvent> uploadContactsSubscriber = new ConnectEventObserver<BaseResponse2, UploadContactsEvent>(new UploadContactsEvent()) {
            @Override
            public void onSuccess(BaseResponse2 model) {
                post();
            }

            @Override
            public void onFailure(int code) {
                post();
            }
        };
        apiClient.uploadContacts(data, uploadContactsSubscriber);
        addDisposable(uploadContactsSubscriber.getDisposable());
    }


    public void clearThirdPartyData() {
        this.thirdPartyData = null;
    }

    /**
     * The composite is created on first use and collects the disposable of every request made
     * through this object.
     */
    private void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

}
