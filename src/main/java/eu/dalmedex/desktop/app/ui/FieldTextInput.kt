/*
 * Wraps OutlinedTextField as a single-line form field. Its error color and supporting text come
 * from an Invalid validation state. It can also lay a click catcher over the whole field.
 */
package eu.dalmedex.desktop.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

sealed interface FieldValidationState {
    data class Invalid(val message: String) : FieldValidationState
}

/** With [onClick], a click anywhere on the field calls it, also while the field is disabled. */
@Composable
fun FieldTextInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    validationState: FieldValidationState? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // Null or any state other than Invalid counts as valid: no error color and no supporting text.
    val error = validationState as? FieldValidationState.Invalid
    Box(modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            singleLine = true,
            trailingIcon = trailingIcon,
            isError = error != null,
            supportingText = error?.let { { Text(it.message) } },
        )
        if (onClick != null) {
            // matchParentSize sizes the overlay to the text field without changing the Box's
            // measured size; drawn last, it receives the pointer input over the field.
            Box(Modifier.matchParentSize().clickable(onClick = onClick))
        }
    }
}
