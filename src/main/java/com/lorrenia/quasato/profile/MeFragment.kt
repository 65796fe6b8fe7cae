/*
 * Runs the signed-in user's own profile screen. A child profile fragment fills the body, while
 * this fragment owns the friends, settings and check-in buttons and the flow for changing the
 * avatar. onCreate builds the child for the current user id and makes this fragment the child's
 * external click handler. It then subscribes to profile-related events, all of which reload the
 * child, and shows either an avatar prompt or an email-verification dialog. Each time the screen
 * becomes visible it requests gift and gold figures, passes them to LiveSdk and the child, and
 * toggles the settings marker. Changing the avatar goes pick or shoot, then a square crop, then an
 * event post and an upload, with each step chained through onActivityResult.
 */
package com.lorrenia.quasato.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.common.utils.PermissionUtils
import com.lorrenia.common.view.dialog.ActionDialog
import com.lorrenia.common.view.dialog.MessageDialog
import com.lorrenia.framework.base.BaseFragment3
import com.lorrenia.framework.config.AppConfig
import com.lorrenia.framework.log.EventLogger
import com.lorrenia.framework.log.interfaces.LogPageProvider
import com.lorrenia.framework.network.converter.BaseResponse2
import com.lorrenia.framework.network.kit.ApiObserver
import com.lorrenia.framework.utils.BitmapUtils
import com.lorrenia.framework.utils.DeepLinkHandler
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.LogUtils2
import com.lorrenia.framework.utils.PhotoPicker
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SmLinks
import com.lorrenia.framework.utils.extensions.orFalse
import com.lorrenia.framework.utils.rxcache.CacheTransformers
import com.lorrenia.framework.utils.rxcache.EventBus
import com.lorrenia.live.LiveSdk
import com.lorrenia.quasato.R
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.SettingsActivity
import com.lorrenia.quasato.api.BaseApiCallback
import com.lorrenia.quasato.bean.UserImagesRequest
import com.lorrenia.quasato.common.AppDataUtils
import com.lorrenia.quasato.general.event.ProfileChangedEvent
import com.lorrenia.quasato.general.event.UserInfoChangedEvent
import com.lorrenia.quasato.profile.bean.GiftInfoBean
import com.lorrenia.quasato.profile.event.AvatarChangedEvent
import com.lorrenia.quasato.profile.event.ProfileEvent
import com.lorrenia.quasato.event.profile.ProfileRefreshEvent
import com.lorrenia.quasato.profile.event.ThemeEvent
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.checkIn.CheckInManager
import com.lorrenia.quasato.user.email.EmailVerifyManager
import com.lorrenia.quasato.util.ActivityJumpUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class MeFragment : BaseFragment3(), View.OnClickListener, LogPageProvider {

    /**
     * Tag passed to LogUtils2 for the gift and upload logs; nothing here reassigns it, so it stays
     * an empty string.
     */
    private var logTag = ""
    private val smAppData = AppDataUtils.getInstance()
    private var friendsButton: ImageButton? = null
    private var settingsButton: ImageButton? = null
    /**
     * Created in onCreate and attached in onViewCreated; it is lateinit, so it must exist before
     * any event, click or result reaches this fragment.
     */
    private lateinit var profileFragment: com.lorrenia.quasato.profile.ProfileFragment
    /**
     * Read once in onCreate and reused as the gift cache key and the upload target, so this
     * instance keeps the id it started with.
     */
    private var userId: String? = null
    private var cardKey: String? = null
    private var checkInButton: ImageView? = null
    private var markerView: ImageView? = null
    private var checkInDot: ImageView? = null
    /**
     * True while a gift request is in flight: it is set just before subscribing and cleared in
     * onFinish, so calls from show and unhide made meanwhile return at once.
     */
    private var giftLoading = false

    private val httpClient = QuasaToApplication.getApplicationComponent().apiClient

    private val eventBus = QuasaToApplication.getApplicationComponent().eventBus

    override fun getPageId() = "profile"// 统计id
    override fun getPageName() = "profile" // 统计id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QuasaToApplication.getApplicationComponent().injectMeFragment(this)

        userId = UserManager.INSTANCE.getCurrentUserId()
        cardKey = arguments?.getString("cardKey")
        // The child must be built and given this listener before registerEventListeners runs,
        // because every subscribed consumer calls profileFragment.
        profileFragment = com.lorrenia.quasato.profile.ProfileFragment.create(userId, getPageName(), "profile", cardKey)
        profileFragment.setExternalClickListener(this)

        registerEventListeners()
        promptAvatarUpload()
    }

    /**
     * Shows the avatar prompt only while the pending flag is set and the user has no avatar. The
     * early return skips the email check on that run, so the two dialogs never appear together. If
     * no prompt is due, control falls through to checkEmailVerification.
     */
    private fun promptAvatarUpload() {
        if (AppConfig.isAvatarPromptPending()) {
            val user = UserManager.INSTANCE.getCurrentUser()
            if (!user?.hasAvatar.orFalse()) {
                val dialog = MessageDialog()
                dialog.setTitle(getString(R.string.user_tip_avatar))
                dialog.setMessage(getString(R.string.user_text_add_avatar))
                dialog.setIcon(R.drawable.icon_camera_colorful)
                dialog.setListener(object : MessageDialog.Listener {
                    override fun onConfirm() {
                        dialog.dismiss()
                        // Confirming opens the same take-photo or album dialog as tapping the
                        // avatar, but without the storage permission request made in onClick.
                        showChangeCoverDialog()
                    }

                    override fun onCancel() {
                        dialog.dismiss()
                    }
                })
                dialog.show(activity!!.supportFragmentManager, "")
                // Cleared as soon as the dialog is shown, whatever the user taps, so cancelling
                // still counts as having been prompted.
                AppConfig.setAvatarPromptPending(false)
                return
            }
        }
        checkEmailVerification()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child is placed into stb_profile each time the view is created; replace keeps a
        // single child in that container.
        val ft = childFragmentManager.beginTransaction()
        ft.replace(R.id.stb_profile, profileFragment)
        ft.commit()

        friendsButton = view.findViewById<View>(R.id.imb_friends) as ImageButton
        friendsButton?.setOnClickListener(this)
        settingsButton = view.findViewById<View>(R.id.imb_settings) as ImageButton
        settingsButton?.setOnClickListener(this)
        checkInButton = view.findViewById<View>(R.id.imb_check_in) as ImageView
        checkInButton?.setOnClickListener(this)
        markerView = view.findViewById<View>(R.id.img_marker) as ImageView
        checkInDot = view.findViewById<View>(R.id.img_dot_check_in) as ImageView

        // The dot is only turned on here, from the stored flag; an emission from observeCheckInDot
        // or a tap on check-in turns it off.
        if (CheckInManager.isDotVisible()) {
            checkInDot?.visibility = View.VISIBLE
        }

        addDisposable(CheckInManager.observeCheckInDot().subscribe {
            checkInDot?.visibility = View.GONE
        })

        // On a dark theme both toolbar buttons switch to their black selector drawables; any other
        // theme restores the default pair.
        addDisposable(EventBus.getInstance().observe(ThemeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            if (event.isDarkTheme()) {
                settingsButton?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.navigation_settings_black_selector))
                friendsButton?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.navigation_add_friend_black_selector))
            } else {
                settingsButton?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.navigation_settings_selector))
                friendsButton?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.navigation_add_friend_selector))
            }
        })
    }

    /**
     * Gift data is refreshed on every show, but the visit is logged only on the first; later
     * unhides are logged in onHiddenChanged.
     */
    override fun onFragmentShown(isFirstShow: Boolean) {
        requestGiftData()
        if (isFirstShow) {
            logPageView()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            requestGiftData()
            logPageView()
        }
        // Hide and show changes are not passed down to child fragments automatically, so the state
        // is forwarded to the profile child by hand.
        profileFragment.onHiddenChanged(hidden)
    }

    override fun getStatSource(): String {
        // When added, the child's source is prefixed, e.g. a child source of "feed" gives
        // "profile:feed"; before attachment it falls back to plain "profile".
        if (isAdded) {
            val source = "profile:${(profileFragment as BaseFragment3).getStatSource()}"
            return source
        } else {
            return "profile"
        }
    }

    private fun logPageView() {
        EventLogger.getInstance().logVisit("profile", null, "profile", null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("profile", "$requestCode")
        // Only RESULT_OK results are handled; any other result is dropped without reaching super,
        // even for request codes not listed below.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    if (data != null) {
                        val uri = data.data
                        if (uri != null) {
                            // The crop is locked to a 1:1 ratio with a requested 640 by 640
                            // output, and zoom is capped at 1; its result comes back under 203.
                            val intent = CropImage.activity(uri)
                                    .setMaxZoom(1)
                                    .setAspectRatio(1, 1)
                                    .setRequestedSize(640, 640)
                                    .getIntent(activity!!)
                            startActivityForResult(intent, 203)
                        }
                    }
                }
                2 -> {
                    // photoPath is the value stored by onTakePhoto; an empty or null path skips
                    // cropping entirely.
                    if (!android.text.TextUtils.isEmpty(photoPath)) {
                        val uri = FileUtils.toUri(photoPath)
                        if (uri != null) {
                            val intent = CropImage.activity(uri)
                                    .setMaxZoom(1)
                                    .setAspectRatio(1, 1)
                                    .setRequestedSize(640, 640)
                                    .getIntent(activity!!)
                            startActivityForResult(intent, 203)
                        }
                    }
                }
                203 -> {
                    // The cropped file path comes from the crop result URI; an empty path means no
                    // event and no upload.
                    val result = CropImage.getActivityResult(data)
                    val path = result?.uri?.path
                    if (!android.text.TextUtils.isEmpty(path)) {
                        val event = AvatarChangedEvent()
                        event.path = path
                        // This post also fires this fragment's own AvatarChangedEvent
                        // subscription, so the profile reloads right away and again when
                        // uploadAvatar succeeds.
                        eventBus.post(event)
                        val bmp = BitmapFactory.decodeFile(path)
                        uploadAvatar(bmp)
                    }
                }
                4097 -> {
                    // Reloads the child profile without reading anything from the returned intent.
                    profileFragment.loadProfile(false)
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }

        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.imb_check_in -> {
                ActivityJumpUtil.openCheckIn(context)
                checkInDot?.visibility = View.GONE
            }
            R.id.imb_friends    -> activity?.let {
                DeepLinkHandler.INSTANCE.openUrl(it, SmLinks.builder.findFriendLink())
            }
            R.id.imb_settings   -> {
                // The settings marker is hidden and its dismissal stored in smAppData before
                // settings opens.
                if (markerView?.visibility == View.VISIBLE) {
                    markerView?.visibility = View.GONE
                    smAppData.setMarkerDismissed(true)
                }
                val intent = Intent(activity, SettingsActivity::class.java)
                startActivity(intent)
            }
            // No img_avatar view is looked up here; this fragment is the child's external click
            // listener, which is how this id can arrive.
            R.id.img_avatar     -> {
                val bits = activity?.let { RxPermissions(it) }
                // A grant opens the photo source dialog. A denial with the rationale flag false,
                // as after a permanent denial, opens the app's permission settings, and a plain
                // denial does nothing.
                bits?.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)?.subscribe { permission: Permission ->
                    if (permission.granted) {
                        showChangeCoverDialog()
                    } else if(!permission.shouldShowRequestPermissionRationale) {
                        PermissionUtils.openPermissionSettings(activity, 0)
                    }
                }
            }
            else -> {

            }
        }
    }

    @SuppressLint("CheckResult")
    private fun registerEventListeners() {
        // One consumer serves all five event types and ignores the event's contents, so any of
        // them triggers the same child reload.
        val updateConsumer = Consumer<Any> {
            profileFragment.loadProfile(false)
        }
        addDisposable(eventBus.observe(ProfileChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(updateConsumer))
        addDisposable(eventBus.observe(UserInfoChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(updateConsumer))
        addDisposable(eventBus.observe(AvatarChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(updateConsumer))
        addDisposable(eventBus.observe(ProfileEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(updateConsumer))
        addDisposable(eventBus.observe(ProfileRefreshEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(updateConsumer))
    }

    @SuppressLint("CheckResult")
    private fun requestGiftData() {
        // Returns early while an earlier request is unfinished, so back-to-back show and unhide
        // calls make one request.
        if (giftLoading) return
        val callback = object : ApiObserver<GiftInfoBean>() {
            override fun onSuccess(giftInfoBean: GiftInfoBean?) {
                if (giftInfoBean != null) {
                    LiveSdk.setGold(giftInfoBean.currentGold)
                    LiveSdk.consumeGold(giftInfoBean.starlight)
                    LiveSdk.refreshGold(giftInfoBean.sendGold)
                    LiveSdk.addGold(giftInfoBean.withdrawGold)
                    if (!AppConfig.isLiveGoldSynced()) {
                        LiveSdk.setGold(giftInfoBean.currentGold)
                    }

                    // The marker shows only when the gift entry is not hidden and withdrawGold is
                    // above zero; for example, withdrawGold 0 hides it.
                    if (!smAppData.isGiftEntryHidden() && giftInfoBean.withdrawGold > 0) {
                        markerView?.visibility = View.VISIBLE
                    } else {
                        markerView?.visibility = View.GONE
                    }
                    // The whole bean goes to the child for its stats display, and this only
                    // happens on a non-null success.
                    profileFragment.setProfileStats(giftInfoBean)
                }
            }

            override fun onFinish() {
                giftLoading = false
                LogUtils2.d(logTag, "requestGiftData finish")
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils2.d(logTag, "onApiError:$code, $message")
            }

            override fun onNetworkError() {
                LogUtils2.d(logTag, "onNetError")
            }
        }
        giftLoading = true
        // The cache key includes the user id, e.g. user 42 gives gift_info_42, and a null id gives
        // gift_info_null; the IO-to-main transformer delivers callbacks on the main thread.
        httpClient.getGiftInfo().compose(CacheTransformers.getIoToMainTransformer()).compose(CacheTransformers.cacheTransformer("gift_info_$userId", object : com.google.gson.reflect.TypeToken<GiftInfoBean>() {
        }.type)).subscribe(callback)
        // The callback's disposable joins the fragment's other subscriptions, so the request can
        // be disposed along with them.
        addDisposable(callback.disposable)
    }

    private fun showChangeCoverDialog() {
        ActionDialog(activity, ResourceUtils.getString(R.string.recording_publish_change_cover), object : ActionDialog.Listener {
            override fun onTakePhoto() {
                // The returned path is kept so that the result handler can find and crop the
                // captured photo.
                photoPath = PhotoPicker.takePhoto(this@MeFragment)
            }

            override fun onChooseAlbum() {
                PhotoPicker.openAlbum(this@MeFragment)
            }

            // Cancel, dismiss and show do nothing on this dialog.
            override fun onCancel() {}

            override fun onDismiss() {}

            override fun onShow() {}
        })
    }

    private fun uploadAvatar(bitmap: Bitmap) {
        // The bitmap is sent as Base64 text inside UserImagesRequest, labelled image/jpeg and
        // tagged profile.
        val content = BitmapUtils.encodeToBase64(bitmap)
        val upLoadImage = UserImagesRequest(content, "image/jpeg", "profile")
        // A null userId is sent as an empty string; on success the child reloads, and on error the
        // message is only logged.
        httpClient.uploadUserImage(userId ?: "", upLoadImage, object : BaseApiCallback<BaseResponse2>() {
            override fun onSuccess(noBodyEntity: BaseResponse2) {
                profileFragment.loadProfile(false)
            }

            override fun onError(errorMsg: String) {
                LogUtils2.d(logTag, "onFailure:$errorMsg")
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Written by onTakePhoto and read by the result handler; nothing here saves it in the instance
     * state.
     */
    private var photoPath: String? = null

    private fun checkEmailVerification() {
        // Runs only when a current user exists, the email is unverified and EmailVerifyManager
        // reports that verification is needed.
        if (UserManager.INSTANCE.getCurrentUser() != null) {
            val user = UserManager.INSTANCE.getCurrentUser()!!
            if (!user.isEmailVerify && EmailVerifyManager.needsVerification()) {
                // A fresh token is created and saved before the dialog opens, and the dialog's
                // appearance is logged under this page id.
                EmailVerifyManager.saveVerifyToken(EmailVerifyManager.createVerifyToken())
                EmailVerifyManager.showVerifyDialog(activity!!, UserManager.INSTANCE.getCurrentUser()?.email!!)
                EventLogger.getInstance().logShow(pageId, EmailVerifyManager.getLogPage(), null, null)
            }
        }
    }

    companion object {

    }

}
