package eu.dalmedex.scan.tickets.data

import java.util.Locale
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CalculateDefaultCountryTest {
    @Test
    fun countryOfTheNumberWhileTypedElseOfTheLocale() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.FRANCE)
        try {
            // A whole number names its own region; one still being typed its calling code's.
            assertEquals("CA", calculateDefaultCountry("+1 416 555 0123").code)
            assertEquals("DE", calculateDefaultCountry("+49 15").code)
            assertEquals("FR", calculateDefaultCountry("0151 2345").code)
        } finally {
            Locale.setDefault(locale)
        }
    }
}
