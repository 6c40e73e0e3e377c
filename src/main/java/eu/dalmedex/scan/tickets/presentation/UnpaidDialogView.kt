/*
 * Shows the outcome of checking an unpaid ticket and asks whether to go ahead. The dialog stacks a
 * headline with the result text, a fixed explanation, the ticket name and reason when present, the
 * shared ticket details and a confirm and cancel bar.
 */
package eu.dalmedex.scan.tickets.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eu.dalmedex.desktop.app.ui.DialogBottomBar
import org.jetbrains.compose.resources.stringResource
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.cancel
import norrotor.composeapp.generated.resources.unpaid_confirm
import norrotor.composeapp.generated.resources.unpaid_message

@Composable
fun UnpaidDialogView(uiState: TicketHandlingUiState, onConfirm: () -> Unit, onCancel: () -> Unit) {
    Column {
        Column(Modifier.padding(16.dp)) {
            // A null result text still renders the headline line, just empty.
            Text(uiState.data.resultText.orEmpty(), style = MaterialTheme.typography.headlineSmall)
            Text(stringResource(Res.string.unpaid_message), style = MaterialTheme.typography.bodyLarge)
            // Both optional lines are left out entirely when null, so no blank gap appears.
            uiState.data.ticketAndVariationName?.let { Text(it, style = MaterialTheme.typography.bodyLarge) }
            uiState.data.reasonExplanation?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        }
        TicketResultDetails(uiState.data)
        // Both buttons only call back; the dialog neither closes itself nor changes uiState, so
        // the caller decides what each choice does.
        DialogBottomBar(
            confirmLabel = stringResource(Res.string.unpaid_confirm),
            cancelLabel = stringResource(Res.string.cancel),
            onCancel = onCancel,
            onConfirm = onConfirm,
        )
    }
}
