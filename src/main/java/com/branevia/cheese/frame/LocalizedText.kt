/*
 * Turns a Firestore field, either a map from language code to text or a single string, into the
 * text for the device language. A single string is stored under "en", "fr" and "es". The result
 * falls back to English, then to an empty string.
 */
package com.branevia.cheese.frame

import java.util.HashMap
import java.util.Locale

class LocalizedText(text: Any?) {
    val localized: String

    val language: String

    private val translations: MutableMap<String, String> = HashMap()

    init {
        when (text) {
            is HashMap<*, *> -> {
                for (entry in text.entries)
                    // Non-string keys or values make these casts throw.
                    translations[entry.key as String] = entry.value as String
            }
            is String -> {
                translations["en"] = text
                translations["fr"] = text
                translations["es"] = text
            }
        }
        // On a French device, for example, the key is "fr".
        val key = Locale.getDefault().language.lowercase(Locale.getDefault())
        localized = translations[key] ?: translations["en"] ?: ""
        // This reports "en" whenever the device language has no entry, even when "en" is absent
        // too, for example for null input.
        language = if (translations.containsKey(key)) key else "en"
    }

    override fun toString(): String {
        return translations.toString()
    }
}
