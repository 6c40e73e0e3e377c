package eu.dalmedex.scan.tickets.data

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.vanniktech.locale.Country
import java.util.Locale

/** The country of a "+"-number (its own region, else its calling code's), else the default locale's, else the first. */
fun calculateDefaultCountry(phone: String?): Country {
    val util = PhoneNumberUtil.getInstance()
    val region = if (phone?.startsWith("+") == true) {
        runCatching { util.parse(phone, null).let { util.getRegionCodeForNumber(it) ?: util.getRegionCodeForCountryCode(it.countryCode) } }.getOrNull()
    } else null
    return Country.entries.firstOrNull { it.code == region }
        ?: Country.entries.firstOrNull { it.code == Locale.getDefault().country } ?: Country.entries.first()
}
