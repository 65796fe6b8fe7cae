package com.lorrenia.quasato.detail.contract.repost

/**
 * The page of a reposted picture post; its presenter asks nothing of it.
 */
interface RepostImageView
