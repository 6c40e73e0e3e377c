/*
 * Renders a phone number question as a country picker beside a text field and reports each change
 * through onSelect as a number plus a country code. The shown country comes from uiExtra when it
 * matches a Country code; otherwise it comes from calculateDefaultCountry on the current number. A
 * remembered flag marks a country as explicitly chosen. While that flag is set, typed numbers
 * starting with "+" no longer switch the country.
 */
package eu.dalmedex.scan.tickets.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vanniktech.locale.Country
import eu.dalmedex.desktop.app.ui.FieldSpinner
import eu.dalmedex.desktop.app.ui.FieldSpinnerItem
import eu.dalmedex.desktop.app.ui.FieldTextInput
import eu.dalmedex.desktop.app.ui.FieldValidationState
import eu.dalmedex.desktop.app.ui.SelectableValue
import eu.dalmedex.scan.tickets.data.calculateDefaultCountry

@Composable
fun QuestionPhoneNumber(
    selectedValue: String?,
    validation: FieldValidationState?,
    uiExtra: String?,
    // Params: value:String, uiExtra:String?
    onSelect: (String, String) -> Unit,
) {
    // Keyed on selectedValue and uiExtra, so new keys recompute the flag and drop a value set by
    // the spinner.
    var isCountryExplicitlySelected by remember(selectedValue, uiExtra) {
        val detectedCountry = calculateDefaultCountry(selectedValue)
        val providedCountry = if (!uiExtra.isNullOrBlank()) {
            Country.entries.firstOrNull { it.code == uiExtra }
        } else null

        // True only when uiExtra names a known country whose code differs from the one detected
        // from the number.
        mutableStateOf(providedCountry != null && providedCountry.code != detectedCountry.code)
    }

    val country = remember(selectedValue, uiExtra) {
        if (!uiExtra.isNullOrBlank()) {
            // An unknown uiExtra code falls back to detection from the number.
            Country.entries.firstOrNull { it.code == uiExtra } ?: calculateDefaultCountry(selectedValue)
        } else {
            calculateDefaultCountry(selectedValue)
        }
    }


    Row(
        modifier = Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each entry's value is the country code; the full label shows the name and first calling
        // code, and the compact label shows the flag and code.
        val items = Country.entries.map { country ->
            SelectableValue(country.code, country.readableName(),
                { FieldSpinnerItem("${country.emoji} ${country.readableName()} (${country.callingCodes.first()})") },
                { FieldSpinnerItem("${country.emoji} ${country.callingCodes.first()}") })
        }
        val onSpinnerSelect = { item: SelectableValue? ->
            if (item != null) {
                isCountryExplicitlySelected = true
                // Choosing a country sends an empty number along with the new code.
                onSelect("", item.value)
            }
        }
        FieldSpinner(
            Modifier,
            country.code,
            items,
            onSpinnerSelect
        )

        // Both inner branches send the detected code, since they differ only when it already
        // equals country.code; every other input keeps the current country.
        val onTextChange = { newValue: String ->
            if (!isCountryExplicitlySelected && newValue.isNotBlank() && newValue.startsWith("+")) {
                val detectedCountry = calculateDefaultCountry(newValue)
                if (detectedCountry.code != country.code) {
                    onSelect(newValue, detectedCountry.code)
                } else {
                    onSelect(newValue, country.code)
                }
            } else {
                onSelect(newValue, country.code)
            }
        }
        FieldTextInput(
            value = selectedValue ?: "",
            onValueChange = onTextChange,
            validationState = validation
        )
    }
}
