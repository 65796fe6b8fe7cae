/*
 * Captures List<LobbyHomeBean> as a Gson type token for reading cached lobby lists.
 */
package com.lorrenia.ktvlib.presenter

import com.google.gson.reflect.TypeToken
import com.lorrenia.ktvlib.bean.LobbyHomeBean

class LobbyFriendsListType : TypeToken<List<LobbyHomeBean>>()
