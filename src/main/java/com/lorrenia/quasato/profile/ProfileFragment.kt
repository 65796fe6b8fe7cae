package com.lorrenia.quasato.profile

import android.content.Intent
import android.os.Bundle
import com.lorrenia.framework.base.BaseFragment3
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.ToastUtilsKt
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.R
import com.lorrenia.quasato.general.bean.UserProfileBean
import com.lorrenia.quasato.profile.bean.GiftInfoBean
import com.lorrenia.quasato.profile.editprofile.activity.EditProfileActivity
import com.lorrenia.quasato.user.UserManager
import io.reactivex.disposables.CompositeDisposable

/**
 * A user's profile (the signed-in user's on the "me" tab, another user's in ProfileActivity): the
 * header with the avatar, name, signature and medals (OverviewFragment) above the tabs of the
 * user's recordings, posts and albums (ProfilePagerFragment), both filled from the server's profile.
 */
class ProfileFragment : BaseFragment3() {

    private val overview: OverviewFragment by lazy { OverviewFragment.newInstance() }
    private var pager: ProfilePagerFragment? = null
    private var externalClickListener: View.OnClickListener? = null
    private val disposables = CompositeDisposable()
    private var profile: UserProfileBean? = null

    private val userId: String? by lazy { arguments?.getString(ARG_USER_ID) }
    private val argPage: String by lazy { arguments?.getString(ARG_PAGE) ?: "profile" }
    private val argSource: String by lazy { arguments?.getString(ARG_SOURCE) ?: "" }
    private val cardKey: String? by lazy { arguments?.getString(ARG_CARD_KEY) }

    /** Clicks on the header (avatar, name, ...) go to this listener as well. */
    fun setExternalClickListener(listener: View.OnClickListener?) {
        externalClickListener = listener
        if (isAdded) {
            overview.setClickListener(listener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        overview.setClickListener(externalClickListener)
        childFragmentManager.beginTransaction().replace(R.id.fl_profile_header, overview).commitNow()
        // Only the signed-in user's own profile can be edited; the "me" tab reloads it afterwards.
        val edit = view.findViewById<View>(R.id.btn_edit_profile)!!
        edit.visibility = if (UserManager.INSTANCE.isCurrentUser(userId)) View.VISIBLE else View.GONE
        edit.setOnClickListener {
            val intent = Intent(it.context, EditProfileActivity::class.java)
            val host = parentFragment
            if (host != null) {
                host.startActivityForResult(intent, REQUEST_EDIT_PROFILE)
            } else {
                startActivityForResult(intent, REQUEST_EDIT_PROFILE)
            }
        }
        loadProfile(false)
    }

    /** Fetches the profile again and shows it; the tabs are built anew when asked or the first time. */
    fun loadProfile(rebuildTabs: Boolean) {
        val id = userId ?: return
        disposables.add(QuasaToApplication.getInstance().apiClient.getUserProfile(id)
                .compose(CacheTransformers.getIoToMainTransformer<UserProfileBean>())
                .subscribeWith(object : ApiObserver<UserProfileBean>() {
                    override fun onSuccess(model: UserProfileBean) {
                        showProfile(model, rebuildTabs)
                    }

                    override fun onFinish() {}

                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtilsKt.showToast(msg ?: getString(R.string.tip_unknown_error))
                    }

                    override fun onNetworkError() {
                        ToastUtilsKt.showToast(getString(R.string.network_error))
                    }
                }).disposable)
    }

    private fun showProfile(model: UserProfileBean, rebuildTabs: Boolean) {
        if (!isAdded) {
            return
        }
        profile = model
        overview.bindUser(model.user)
        model.medalList?.let { overview.setMedalList(it) }
        if (pager == null || rebuildTabs) {
            val tabs = ProfilePagerFragment.newInstance(userId, argSource, argPage, cardKey, model, false)
            pager = tabs
            childFragmentManager.beginTransaction().replace(R.id.fl_profile_tabs, tabs).commitAllowingStateLoss()
        }
    }

    /** The signed-in user's gold and starlight, shown in the header. */
    fun setProfileStats(giftInfo: GiftInfoBean) {
        overview.setGiftInfo(giftInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT_PROFILE) {
            loadProfile(false)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        pager?.onHiddenChanged(hidden)
    }

    /** The shown tab's key, which MeFragment adds to its own source. */
    override fun getStatSource(): String = pager?.tabKey ?: ""

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /** The request the "me" tab reloads the profile after (MeFragment.onActivityResult). */
        const val REQUEST_EDIT_PROFILE = 4097
        private const val ARG_USER_ID = "user_id"
        private const val ARG_PAGE = "page"
        private const val ARG_SOURCE = "source"
        private const val ARG_CARD_KEY = "card_key"

        @JvmStatic
        fun create(userId: String?, page: String, source: String, cardKey: String?): ProfileFragment {
            val fragment = ProfileFragment()
            val args = Bundle()
            args.putString(ARG_USER_ID, userId)
            args.putString(ARG_PAGE, page)
            args.putString(ARG_SOURCE, source)
            args.putString(ARG_CARD_KEY, cardKey)
            fragment.arguments = args
            return fragment
        }
    }
}
