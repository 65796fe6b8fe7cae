package com.lorrenia.quasato.connect.presenter;

import android.content.Context;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.connect.ThirdPartyContract;
import com.lorrenia.quasato.connect.facebook.FacebookInvite;
import com.lorrenia.quasato.connect.google.GoogleInvite;
import com.lorrenia.quasato.connect.handler.InviteHandler;
import com.lorrenia.quasato.connect.handler.contacts.ContactsInviteHandler;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.connect.bean.ContactsInviteModel;
import com.lorrenia.quasato.user.connect.bean.GoogleInviteModel;
import com.lorrenia.quasato.user.connect.bean.InsideDataModel;
import com.lorrenia.quasato.user.connect.bean.InsideUserModel;
import com.lorrenia.quasato.user.connect.bean.InviteDataModel;
import com.lorrenia.quasato.user.connect.bean.InviteUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends found through one linked account: first the people on the app already, page by
 * page, then (for the accounts that have them) the people to invite. It keeps every page loaded
 * since the last reset, follows all the app users at once and sends the ticked invitations.
 */
public class ThirdPartyPresenter<V extends ThirdPartyContract.View> extends ThirdPartyContract.Presenter {

    private final Context context;
    private final QuasaToApiClient apiClient = QuasaToApplication.getInstance().getApiClient();
    private ThirdPartyConstant.TYPE_ACCOUNT accountType;
    private InviteHandler<? extends InviteUserModel> inviteHandler;
    private InsideDataModel insideUserData = emptyInside();
    private InviteDataModel<InviteUserModel> inviteUserData = emptyInvite();

    public ThirdPartyPresenter(V view) {
        // the screen itself: the contacts invite starts the messaging app from it
        this.context = view instanceof Context ? (Context) view : null;
        attachView(view);
    }

    private static InsideDataModel emptyInside() {
        InsideDataModel data = new InsideDataModel();
        data.insideUserList = new ArrayList<>();
        return data;
    }

    private static InviteDataModel<InviteUserModel> emptyInvite() {
        InviteDataModel<InviteUserModel> data = new InviteDataModel<>();
        data.inviteUserList = new ArrayList<>();
        return data;
    }

    @Override
    public void setAccountType(ThirdPartyConstant.TYPE_ACCOUNT accountType) {
        this.accountType = accountType;
        if (inviteHandler != null) {
            inviteHandler.cancel();
        }
        switch (accountType) {
            case TYPE_CONTACTS:
                inviteHandler = new ContactsInviteHandler();
                break;
            case TYPE_GOOGLE:
                inviteHandler = new GoogleInvite();
                break;
            case TYPE_FACEBOOK:
                inviteHandler = new FacebookInvite();
                break;
            default:
                inviteHandler = null;
                break;
        }
        if (inviteHandler != null) {
            inviteHandler.setListener(new InviteHandler.InviteListener() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends InviteUserModel> void onInvitesLoaded(InviteDataModel<T> data) {
                    List<? extends InviteUserModel> page = data.inviteUserList != null ? data.inviteUserList : new ArrayList<T>();
                    inviteUserData.inviteUserList.addAll(page);
                    inviteUserData.loadMoreLink = data.loadMoreLink;
                    if (getView() != null) {
                        getView().showInviteUsers(page);
                    }
                }

                @Override
                public void onLoadError(int code) {
                    inviteUserData.loadMoreLink = null;
                    if (getView() != null) {
                        getView().showInviteUsers(new ArrayList<InviteUserModel>());
                    }
                }

                @Override
                public void onSendError(int code) {
                    if (getView() != null) {
                        getView().setLoading(false);
                        getView().showMessage(ResourceUtils.getString(R.string.tip_unknown_error));
                    }
                }

                @Override
                public void onDone() {
                    if (getView() != null) {
                        getView().setLoading(false);
                    }
                }
            });
        }
    }

    @Override
    public void reset() {
        insideUserData = emptyInside();
        inviteUserData = emptyInvite();
    }

    @Override
    public void loadInsideUsers() {
        if (accountType != null) {
            apiClient.getInsideFriendList(accountType.getAppName().toLowerCase(), new InsideObserver());
        }
    }

    @Override
    public void loadMoreInsideUsers() {
        apiClient.getMoreInsideFriendList(insideUserData.loadMoreLink, new InsideObserver());
    }

    @Override
    public void loadInviteUsers() {
        if (inviteHandler != null) {
            inviteHandler.loadInvites(apiClient);
        }
    }

    @Override
    public void loadMoreInviteUsers() {
        if (inviteHandler != null) {
            inviteHandler.loadInvitesByUrl(apiClient, inviteUserData.loadMoreLink);
        }
    }

    @Override
    public InsideDataModel getInsideUserData() {
        return insideUserData;
    }

    @Override
    public InviteDataModel<? extends InviteUserModel> getInviteUserData() {
        return inviteUserData;
    }

    @Override
    public boolean hasMore() {
        return (insideUserData.loadMoreLink != null && !insideUserData.loadMoreLink.isEmpty())
                || (inviteUserData.loadMoreLink != null && !inviteUserData.loadMoreLink.isEmpty());
    }

    @Override
    public boolean hasInviteChecked() {
        for (InviteUserModel user : inviteUserData.inviteUserList) {
            if (user.isInvite) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void followAll() {
        if (accountType == null) {
            return;
        }
        if (getView() != null) {
            getView().setLoading(true);
        }
        apiClient.followAllInsideFriends(accountType.getAppName().toLowerCase(), new ApiObserver<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 model) {
                for (InsideUserModel user : insideUserData.insideUserList) {
                    user.isFollow = true;
                }
                if (getView() != null) {
                    getView().showFollowAllSuccess();
                }
            }

            @Override
            public void onNetworkError() {
                if (getView() != null) {
                    getView().setLoading(false);
                    getView().showNoNetwork(true);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null) {
                    getView().setLoading(false);
                    getView().showMessage(msg != null ? msg : ResourceUtils.getString(R.string.tip_unknown_error));
                }
            }
        });
    }

    /** Invites the ticked people: by their phone numbers (contacts) or addresses (Google). */
    @Override
    public void inviteFriends() {
        if (inviteHandler == null) {
            return;
        }
        List<String> targets = new ArrayList<>();
        for (InviteUserModel user : inviteUserData.inviteUserList) {
            if (!user.isInvite) {
                continue;
            }
            if (user instanceof ContactsInviteModel) {
                targets.add(((ContactsInviteModel) user).phoneNumber);
            } else if (user instanceof GoogleInviteModel) {
                targets.add(((GoogleInviteModel) user).emailAddress);
            } else if (user.externalName != null) {
                targets.add(user.externalName);
            }
        }
        if (!targets.isEmpty()) {
            inviteHandler.sendInvites(apiClient, context, targets);
        }
    }

    @Override
    public void updateFollowState(List<Object> rows, String userId, boolean isFollow) {
        boolean changed = false;
        for (Object row : rows) {
            if (row instanceof InsideUserModel && userId != null && userId.equals(((InsideUserModel) row).id)) {
                ((InsideUserModel) row).isFollow = isFollow;
                changed = true;
            }
        }
        if (changed && getView() != null) {
            getView().notifyDataChanged();
        }
    }

    @Override
    public void release() {
        if (inviteHandler != null) {
            inviteHandler.cancel();
        }
        onDestroy();
    }

    /** Keeps a page of the app users and shows it; a failed page shows as null. */
    private final class InsideObserver extends ApiObserver<InsideDataModel> {
        @Override
        public void onSuccess(InsideDataModel page) {
            List<InsideUserModel> users = page.insideUserList != null ? page.insideUserList : new ArrayList<InsideUserModel>();
            insideUserData.insideUserList.addAll(users);
            insideUserData.loadMoreLink = page.loadMoreLink;
            insideUserData.totalFriendsNum = page.totalFriendsNum;
            if (getView() != null) {
                getView().showInsideUsers(users);
            }
        }

        @Override
        public void onNetworkError() {
            if (getView() != null) {
                getView().showInsideUsers(null);
            }
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onFailure(int code, String msg) {
            if (getView() != null) {
                getView().showInsideUsers(null);
            }
        }
    }
}
