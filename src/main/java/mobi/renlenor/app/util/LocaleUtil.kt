/*
 * Saves a chosen app language in private shared preferences and applies it to a Context's
 * resources. setLanguage stores a short language code, getLocale reads it back or falls back to
 * the device's current language, and updateBaseContextLocale makes that locale the process default
 * and returns a Context that uses it.
 */
package mobi.renlenor.app.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import java.util.Locale

object LocaleUtil {
    private const val APP_LOCALE_PREFERENCES = "APP_LOCALE_PREFERENCES"
    private const val APP_LOCALE_LANGUAGE = "APP_LOCALE_LANGUAGE"

    /**
     * Returns a new configuration context above API N. At API N and below it mutates the given
     * context's resources in place and returns that same object.
     */
    fun updateBaseContextLocale(context: Context): Context {
        val locale = getLocale(context)
        Locale.setDefault(locale)

        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            updateResourcesLocale(context, locale)
        } else updateResourcesLocaleLegacy(context, locale)
    }

    /**
     * Saves the code from getCodeLang, so "french" is stored as "fr", while an unknown or
     * differently cased name such as "French" is stored as "en".
     */
    fun setLanguage(context: Context, language: String) {
        context.getSharedPreferences(APP_LOCALE_PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(
                APP_LOCALE_LANGUAGE,
                getCodeLang(language)
            ).apply()
    }

    fun getLanguage(context: Context): String {
        return getLocale(context).language
    }

    fun getLocale(context: Context): Locale {
        var language =
            context.getSharedPreferences(APP_LOCALE_PREFERENCES, Context.MODE_PRIVATE).getString(
                APP_LOCALE_LANGUAGE,
                ""
            )
        // A missing or empty saved value falls back to the current configuration's language, and
        // this fallback is never written back to preferences.
        if (language.isNullOrEmpty()) {
            language = getCurrentLocale(context).language
        }

        // Only the language is kept, so any country of the fallback locale is dropped.
        return Locale(language)
    }

    private fun getCurrentLocale(context: Context): Locale {
        val locale: Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            locale = context.resources.configuration.locale
        }
        return locale
    }

    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        val configuration = context.resources.configuration
        // Works on a copy so the original configuration of the context stays unchanged.
        val newConfiguration = Configuration(configuration)
        newConfiguration.setLocale(locale)
        return context.createConfigurationContext(newConfiguration)
    }

    private fun updateResourcesLocaleLegacy(context: Context, locale: Locale): Context {
        val resources: Resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }

    /**
     * Matching is exact and case-sensitive, and every unmatched name becomes "en".
     */
    fun getCodeLang(lang: String): String {
        return when (lang) {
            "english" -> "en"
            "spanish" -> "es"
            "swedish" -> "sv"
            "arabic" -> "ar"
            "danish" -> "da"
            "french" -> "fr"
            "german" -> "de"
            "hebrew" -> "iw"
            "turkish" -> "tr"
            "japanese" -> "ja"
            "dutch" -> "nl"
            "portuguese-pt" -> "pt"
            "italian" -> "it"
            else -> "en"
        }
    }
}
