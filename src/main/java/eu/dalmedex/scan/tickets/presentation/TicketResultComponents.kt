/*
 * Renders one ticket scan result from a single ResultStateData through three composables: a
 * centered header with an icon and white text, an optional right-aligned print button, and a white
 * details panel. None of them holds state. Each reads the same data object, and the caller places
 * them and decides what the print callback does. Header texts are drawn even when their value is
 * null, as empty strings, while the first-scanned row and the detail lines are left out when their
 * value is absent.
 */
package eu.dalmedex.scan.tickets.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Print
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import eu.dalmedex.desktop.app.ui.CustomColor
import eu.dalmedex.desktop.app.ui.asColor
import eu.dalmedex.scan.tickets.data.ResultStateData
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.first_scanned

// TicketResultHeader is a composable function that displays the ticket result header.
@Composable
fun TicketResultHeader(icon: DrawableResource, data: ResultStateData) {
    // The padding comes before fillMaxWidth, so the 16.dp inset is taken out of the full width and
    // the centered children stay clear of the edges.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // FillBounds stretches the drawable to exactly 64 by 64 dp whatever its aspect ratio. The
        // null contentDescription gives the icon no accessibility label, since the text below
        // carries the meaning.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            contentScale = ContentScale.FillBounds,
        )

        // A null value here still emits a Text with an empty string instead of skipping it.
        Text(
            text = data.resultText ?: "",
            color = CustomColor.White.asColor(),
            style = MaterialTheme.typography.headlineMedium,
        )
        Text(
            text = data.ticketAndVariationName ?: "",
            color = CustomColor.White.asColor(),
            style = MaterialTheme.typography.bodyLarge,
        )

        Text(
            text = data.reasonExplanation ?: "",
            color = CustomColor.White.asColor(),
            style = MaterialTheme.typography.bodyLarge,
        )

        // The label and its value are built only when firstScanned is non-null, and a Row keeps
        // them on one line with the label first.
        if (data.firstScanned != null) {
            Row() {
                Text(
                    text = stringResource(Res.string.first_scanned),
                    color = CustomColor.White.asColor(),
                    style = MaterialTheme.typography.bodyLarge,
                )
                Text(
                    text = data.firstScanned ?: "",
                    color = CustomColor.White.asColor(),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
}

// PrintBadgesButton is a composable function that displays a button to print badges.
@Composable
fun PrintBadgesButton(
    data: ResultStateData,
    onPrintBadges: () -> Unit
) {
    // Returning before any layout emits nothing at all, so a ticket that is not printable leaves
    // no empty row or padding in the caller's layout.
    if (!data.isPrintable()) {
        return
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.End
    ) {
        // The click is passed straight to the caller's onPrintBadges lambda, so this composable
        // performs no printing itself.
        Button(
            onClick = onPrintBadges,
            content = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Print,
                        contentDescription = null,
                        modifier = Modifier.padding(end = 4.dp)
                    )
                    Text("Print badges")
                }
            }
        )
    }
}
// TicketResultDetails is a composable function that displays the ticket result details.
@Composable
fun TicketResultDetails(data: ResultStateData) {
    // Here the background is applied before the padding, so the white fill reaches the edges and
    // the 16.dp inset applies only to the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CustomColor.White.asColor())
            .padding(16.dp)
    ) {
        // With SpaceBetween, the attendee name sits at the start and the order code at the end.
        // When only one of them is present, that single child sits at the start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) lets the name take all the width the order code does not need, so a long
            // name wraps instead of pushing the code off the row.
            if (data.attendeeName != null) {
                Text(
                    text = data.attendeeName,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            if (data.orderCodeAndPositionId != null) {
                Text(
                    text = data.orderCodeAndPositionId,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

        }

        // The 4.dp spacer and the inner column appear only when at least one of the three fields
        // is present, so a ticket with none of them adds no extra gap.
        if (data.seat != null || data.questionAndAnswers != null || data.checkInTexts != null) {
            Spacer(modifier = Modifier.height(4.dp))
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                if (data.seat != null) {
                    Text(
                        text = data.seat,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The fixed 18.sp line height keeps the spacing of multi-line answers and check-in
                // texts even, whatever the typography style specifies.
                if (data.questionAndAnswers != null) {
                    Text(
                        text = data.questionAndAnswers,
                        lineHeight = 18.sp,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                if (data.checkInTexts != null) {
                    Text(
                        text = data.checkInTexts,
                        lineHeight = 18.sp,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
