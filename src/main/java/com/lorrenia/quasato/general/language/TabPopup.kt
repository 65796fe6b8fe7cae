package com.lorrenia.quasato.general.language

import com.lorrenia.quasato.general.contentlanguage.LanguagePopup

/**
 * The feed tab's content-language popup: the same popup as [LanguagePopup].
 */
typealias TabPopup = LanguagePopup
