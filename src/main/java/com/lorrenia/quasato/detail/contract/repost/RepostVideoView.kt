package com.lorrenia.quasato.detail.contract.repost

/**
 * The page of a reposted video post; its presenter asks nothing of it.
 */
interface RepostVideoView
