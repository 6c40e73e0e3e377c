// Stand-in for com.vanniktech:multiplatform-locale's Country (not served here): the JDK's Locale and
// libphonenumber hold the data.
package com.vanniktech.locale

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/** [name] is the English name in constant form, e.g. UNITED_KINGDOM; [code] the ISO 3166 alpha-2 code. */
class Country private constructor(val code: String, val name: String, val callingCodes: List<String>) {
    /** The flag: the code's letters as regional indicator symbols. */
    val emoji: String get() = code.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")

    companion object {
        val entries: List<Country> by lazy {
            val phone = PhoneNumberUtil.getInstance()
            Locale.getISOCountries().mapNotNull { code ->
                val callingCode = phone.getCountryCodeForRegion(code)
                if (callingCode == 0) return@mapNotNull null
                val name = Locale("", code).getDisplayCountry(Locale.ENGLISH)
                    .uppercase().replace(Regex("[^A-Z0-9]+"), "_").trim('_')
                Country(code, name, listOf("+$callingCode"))
            }
        }
    }
}
