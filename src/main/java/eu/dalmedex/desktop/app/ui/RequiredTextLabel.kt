/*
 * Renders a form label that marks required fields with a visible trailing asterisk, while screen
 * readers get a spoken alternative instead of the bare symbol.
 */
package eu.dalmedex.desktop.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun RequiredTextLabel(label: String, required: Boolean = false, fontWeight: FontWeight? = null) {
    val labelText = if (required) {
        "$label *"
    } else {
        label
    }

    val accessibilityText = if (required) {
        "$label, required"
    } else {
        label
    }

    Text(
        labelText, modifier = Modifier.padding(bottom = 8.dp).semantics {
            // With label "Name" and required true, the screen shows "Name *" but accessibility
            // services read "Name, required".
            contentDescription = accessibilityText
        }, fontWeight = fontWeight
    )
}
