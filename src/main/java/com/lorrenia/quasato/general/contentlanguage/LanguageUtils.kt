package com.lorrenia.quasato.general.contentlanguage

/**
 * Country of the app languages whose content code names one (the regional content codes: "hi-IN",
 * "pt-BR"...); others have none.
 */
object LanguageUtils {

    private val countries = mapOf(
        "hi" to "IN", "bn" to "IN", "te" to "IN", "mr" to "IN", "ta" to "IN", "ml" to "IN", "kn" to "IN",
        "pt" to "BR"
    )

    @JvmStatic
    fun getCountryCode(language: String?): String = countries[language] ?: ""
}
