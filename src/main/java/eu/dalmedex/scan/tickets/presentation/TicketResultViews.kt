/*
 * Draws a ticket result. Three public entry points differ only in their icon and share one layout:
 * a header on the result state's color, a progress bar for the remaining display time, an optional
 * ticket image, the details and the print button. When blinking is on, the header background fades
 * back and forth between that color and the dark brand color.
 */
package eu.dalmedex.scan.tickets.presentation

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eu.dalmedex.desktop.app.ui.CustomColor
import eu.dalmedex.desktop.app.ui.asColor
import eu.dalmedex.scan.tickets.data.color
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.ic_result_error
import norrotor.composeapp.generated.resources.ic_result_success
import norrotor.composeapp.generated.resources.ic_result_warning
import org.jetbrains.compose.resources.DrawableResource

@Composable
fun TicketSuccess(uiState: TicketHandlingUiState, onPrintBadges: () -> Unit, remainingTimeProgress: Float, uiBlinkSpecialTickets: Boolean) =
    TicketResult(Res.drawable.ic_result_success, uiState, onPrintBadges, remainingTimeProgress, uiBlinkSpecialTickets)

@Composable
fun TicketWarning(uiState: TicketHandlingUiState, onPrintBadges: () -> Unit, remainingTimeProgress: Float, uiBlinkSpecialTickets: Boolean) =
    TicketResult(Res.drawable.ic_result_warning, uiState, onPrintBadges, remainingTimeProgress, uiBlinkSpecialTickets)

@Composable
fun TicketFailure(uiState: TicketHandlingUiState, onPrintBadges: () -> Unit, remainingTimeProgress: Float, uiBlinkSpecialTickets: Boolean) =
    TicketResult(Res.drawable.ic_result_error, uiState, onPrintBadges, remainingTimeProgress, uiBlinkSpecialTickets)

@Composable
private fun TicketResult(icon: DrawableResource, uiState: TicketHandlingUiState, onPrintBadges: () -> Unit, remainingTimeProgress: Float, blink: Boolean) {
    // The color comes from the result state, not from the entry point used, so for example
    // TicketSuccess given a WARNING state shows orange.
    val color = uiState.resultState.color()
    // Example: the color moves to dark over 500 ms and back over another 500 ms, one second per
    // cycle. The transition only exists while blinking is on.
    val background = if (blink) {
        rememberInfiniteTransition().animateColor(color, CustomColor.BrandDark.asColor(), infiniteRepeatable(tween(500), RepeatMode.Reverse)).value
    } else color
    Column(Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth().background(background)) {
            TicketResultHeader(icon, uiState.data)
            LinearProgressIndicator(progress = { remainingTimeProgress }, modifier = Modifier.fillMaxWidth())
        }
        // Appears only once handleTicket has loaded an image; the height cap keeps the details in
        // view.
        uiState.image?.let { Image(it, null, Modifier.fillMaxWidth().heightIn(max = 240.dp)) }
        TicketResultDetails(uiState.data)
        PrintBadgesButton(uiState.data, onPrintBadges)
    }
}
