package com.lorrenia.framework.utils

import com.lorrenia.framework.config.AppConfig
import com.lorrenia.framework.utils.extensions.orFalse

class SmLinks {

    companion object SmLinkBuilder {

        /** The Java names of this object: SmLinks.builder, SmLinks.INSTANCE, SmLinks.instance. */
        @JvmField
        val builder: SmLinkBuilder = this

        @JvmField
        val INSTANCE: SmLinkBuilder = this

        @JvmField
        val instance: SmLinkBuilder = this

        /**
         * The invite code that a link carries in its "invite_code" query parameter, or null when it
         * has none (or is no hierarchical link).
         */
        @JvmStatic
        fun getInviteCode(link: String?): String? {
            if (link.isNullOrEmpty()) return null
            return try {
                android.net.Uri.parse(link).getQueryParameter("invite_code")
            } catch (e: UnsupportedOperationException) {
                null
            }
        }

        /**
         * extractCode and parseCode are other names for getInviteCode and return exactly its
         * result.
         */
        fun extractCode(link: String?): String? = getInviteCode(link)

        fun parseCode(link: String?): String? = getInviteCode(link)

        @JvmStatic
        fun recordRankDetailLink(recordingId: String?, rankType: Int, from: Int): String {
            val map = mapOf("recordingId" to recordingId, "rankType" to rankType.toString(), "source" to from.toString())
            return "sm://${appendParams("recordrankdetail/?", map)}"
        }

        @JvmStatic
        fun mySongsLink(): String {
            return "sm://mysongs/?"
        }

        /**
         * Where a recording blocked by a lost connection leads: the songs already on the device,
         * which sing offline.
         */
        fun getNetworkErrorUrl(): String = mySongsLink()

        fun creationImageLink(): String = "sm://image/creation/?"

        fun playerDetailLink(pictureId: String?): String {
            val map = mapOf<String, Any?>("imageId" to pictureId)
            return "sm://${appendParams("playerDetail?", map)}"
        }

        fun captureLinkWithMode(captureMode: Int, enableAlbum: Boolean): String {
            val map = mapOf<String, Any>("mediaType" to 1, "mode" to captureMode, "album" to enableAlbum)
            return "sm://${appendParams("publish/capture/?", map)}"
        }

        fun captureLink(enableAlbum: Boolean): String {
            return captureLinkWithMode(0, enableAlbum)
        }

        fun captureModeOneLink(enableAlbum: Boolean): String {
            return captureLinkWithMode(1, enableAlbum)
        }

        fun captureModeTwoLink(enableAlbum: Boolean = true): String {
            return captureLinkWithMode(2, enableAlbum)
        }

        fun libraryPublishLink(): String {
            val map = mapOf<String, Any>("mediaType" to 2)
            return "sm://${appendParams("publish/library/?", map)}"
        }

        @JvmStatic
        fun libraryLink(): String {
            return "sm://library"
        }

        /** Where the sing button of the trend page leads in product mode: the song library. */
        @JvmStatic
        fun getSingEntryUrl(): String = libraryLink()

        /** The links above under the names the search and recommendation pages call them by. */
        @JvmStatic
        fun getLibraryLink(): String = libraryLink()

        @JvmStatic
        fun getLibraryIndexLink(): String = libraryIndexLink()

        @JvmStatic
        fun getMySongsLink(): String = mySongsLink()

        @JvmStatic
        fun libraryIndexLink(): String {
            return "sm://library?index=1"
        }

        @JvmStatic
        fun splashLink(): String {
            return "sm://splash"
        }

        /**
         * 开屏页跳转到指定的smid
         */
        fun splashWithIdLink(smID: String): String {
            val paramsMap = mapOf<String, String>(
                    "sm_id" to smID
            )
            return "sm://${appendParams("splash", paramsMap)}"
        }

        fun homeLink(): String {
            return "sm://home"
        }

        fun playRecordingOldLink(recordingId: String?, action: String?): String {
            val params = mapOf<String, String?>(
                    "recordingId" to recordingId,
                    "action" to action
            )
            return "sm://${appendParams("playrecordingold/?", params)}"
        }

        @JvmStatic
        fun playRecordingLink(recordingId: String? = "", smId: String? = "", addComment: Boolean = false): String {
            val params = mapOf<String, Any?>(
                    "recordingId" to recordingId,
                    "sm_id" to smId.orEmpty(),
                    "add_comment" to addComment

            )
            return "sm://${appendParams("playrecording/?", params)}"

        }

        @JvmStatic
        fun playRecordingFromNotificationLink(smId: String?, fromNotification: Boolean): String {
            // Uses the same path as playRecordingLink but has no recordingId, and adds
            // from_notification as "true" or "false".
            val params = mapOf<String, Any?>(
                    "sm_id" to smId.orEmpty(),
                    "from_notification" to fromNotification
            )
            return "sm://${appendParams("playrecording/?", params)}"
        }

        fun joinCollabLink(recordingId: String): String {
            val params = mapOf<String, String?>(
                    "recordingId" to recordingId
            )
            return "sm://${appendParams("joincollab/?", params)}"
        }

        /**
         * The signed-in user's own works to pick from (the photo album's "works" entry): recordings,
         * videos or photos. The flag goes into the link as "multi".
         */
        fun getRecordingCollectionUrl(multi: Boolean): String = collectionLink("recording", multi)

        fun getVideoCollectionUrl(multi: Boolean): String = collectionLink("video", multi)

        fun getPhotoCollectionUrl(multi: Boolean): String = collectionLink("photo", multi)

        private fun collectionLink(type: String, multi: Boolean): String {
            return "sm://${appendParams("collection/?", mapOf("type" to type, "multi" to multi))}"
        }

        fun songDetailLink(songId: String?, songName: String?, from: Int = 0): String {
            val params = mapOf<String, String?>(
                    "songId" to songId,
                    "songName" to songName,
                    "from" to from.toString()
            )
            return "sm://${appendParams("songdetail/?", params)}"
        }

        /**
         * Find Friends
         */
        @JvmStatic
        fun findFriendLink(): String {
            return "sm://findfriend/?"
        }

        /**
         * 第三方登录
         */
        @JvmStatic
        fun thirdPartyLink(): String = "sm://thirdparty/?"

        @JvmStatic
        fun playlistSongLink(title: String?, url: String?, id: String?): String {
            // Pairs come out in the order actionTitle, id, actionUrl. Because the url value is
            // percent-encoded, a nested link stays inside the single actionUrl parameter.
            val params = mapOf<String, String?>(
                    "actionTitle" to title,
                    "id" to id,
                    "actionUrl" to url
            )
            return "sm://${appendParams("playlistsong/?", params)}"
        }

        @JvmStatic
        fun profileMedalLink(userId: String?): String {
            val params = mapOf<String, String?>(
                    "user_id" to userId.orEmpty()
            )
            return "sm://${appendParams("profilemedal/?", params)}"
        }

        fun medalDetailLink(imgUrl: String?, medalName: String?, medalDesc: String?): String {
            val map = mapOf(
                    "medal_image_url" to imgUrl,
                    "medal_name" to medalName,
                    "medal_desc" to medalDesc
            )
            return "sm://${appendParams("detailmedal/?", map)}"
        }

        @JvmStatic
        fun profileInfoLink(userId: String?): String {
            val params = mapOf<String, String?>(
                    "userId" to userId.orEmpty()
            )
            return "sm://${appendParams("profileinfo/?", params)}"
        }

        /**
         * @param userId 用户ID
         */
        @JvmStatic
        fun followersLink(userId: String?): String {
            // The id goes into the path as it is, without encoding, and a null id becomes the
            // segment "null". followeesLink works the same way.
            return "sm://followers/$userId"
        }

        /**
         * @param userId 用户ID
         */
        @JvmStatic
        fun followeesLink(userId: String?): String {
            return "sm://followees/$userId"
        }

        fun myLevelLink(): String {
            return "sm://mylevel/?"
        }

        /**
         * @param singerName 歌手名字
         * @param singerId 歌手ID
         * @param from 来源
         */
        @JvmStatic
        fun singerSongLink(singerName: String, singerId: String, from: Int?): String {
            val params = mapOf(
                    "singerId" to singerId,
                    "name" to singerName,
                    "from" to from
            )
            return "sm://${appendParams("singersong/?", params)}"
        }

        /**
         * 充值
         */
        @JvmStatic
        fun rechargeLink(): String {
            return "sm://recharge/?}"
        }

        /**
         * The wallet: the recharge page, where the balance is shown and topped up.
         */
        fun getWalletLink(): String = rechargeLink()

        /**
         * VIP 充值
         */
        fun vipRechargeLink(source: String = ""): String {
            // With the default source the link ends in "source=" with an empty value.
            // vipRechargeTypeLink uses the same path but sends recharge_type instead of source.
            return "sm://${appendParams("vip/recharge/?", mapOf("source" to source))}"
        }

        fun defaultVipRechargeLink(): String {
            return vipRechargeLink()
        }

        fun vipRechargeTypeLink(type: String): String {
            return "sm://${appendParams("vip/recharge/?", mapOf("recharge_type" to type))}"
        }

        fun chatLink(conversationTypeValue: Int, senderId: String): String {
            val params: Map<String, Any?> = mapOf(
                    "chatType" to conversationTypeValue,
                    "targetId" to senderId
            )
            return "sm://${appendParams("chat/?", params)}"
        }

        fun chatInboxLink(): String {
            return "sm://chatinbox/?"
        }

        /**
         * 写入参数
         * @param params 参数列表
         */
        fun appendParams(linkPrefix: String?, params: Map<String, Any?>?): String {
            // Builds "prefix?k1=v1&k2=v2" in map order. For example, ("songdetail/?", songId=1,
            // from=0) gives "songdetail/?songId=1&from=0". Keys are appended as they are, values are
            // percent-encoded, and a null value is written as the text "null".
            val builder = StringBuilder(linkPrefix.orEmpty())
            // A "?" is added only when the prefix has none, so "splash" becomes "splash?" while
            // "playerDetail?" is kept unchanged.
            if (!linkPrefix?.contains("?").orFalse()) {
                builder.append("?")
            }
            params?.apply {

                // A prefix that already carries a query after its "?", such as "library?index=1",
                // needs an "&" before the new pairs.
                if (!builder.endsWith("?"))
                    builder.append("&")

                for (entry in entries) {
                    val key = entry.key
                    val value = entry.value
                    builder.append(key).append("=").append(android.net.Uri.encode(value.toString())).append("&")
                }
                // This drops the "&" written after the last pair. With an empty map it drops the
                // prefix's final "?" or "&" instead, so ("x/?", emptyMap()) gives "x/".
                return builder.substring(0, builder.length - 1)
            }
            // Reached only when params is null: the prefix comes back with its "?" and no pairs.
            return builder.toString()
        }

        fun parseContentLanguage(link: String?): String? {
            // A null link gives null, and surrounding spaces are trimmed before the prefix check.
            val trimLink = link?.trim() ?: return null
            if (trimLink.startsWith("sm://set_content_language")) {
                val allParams = trimLink.substringAfter("sm://set_content_language", "")
                val params = allParams.split("/")
                var lan = ""
                //获取language参数
                if (params.size >= 2) {
                    // With no segment after the prefix, lan stays empty and "" is returned, not
                    // null.
                    lan = params[1]
                }
                //app language
                if (params.size >= 3) {
                    // Language and country are stored as a side effect before the result is
                    // returned, and an empty segment is skipped.
                    if (!StringUtils.isEmpty(params[2]))
                        AppConfig.LanguagePrefs.setLanguage(params[2])
                }
                //country
                if (params.size >= 4) {
                    if (!StringUtils.isEmpty(params[3]))
                        AppConfig.LanguagePrefs.setCountry(params[3])
                }
                return lan
            }
            // Links with any other prefix give null, which differs from the "" returned above for
            // a bare prefix.
            return null
        }

    }

}
