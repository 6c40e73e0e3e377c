package eu.dalmedex.scan.tickets.data

import com.vanniktech.locale.Country

fun calculateDefaultCountry(phone: String?): Country = TODO()
