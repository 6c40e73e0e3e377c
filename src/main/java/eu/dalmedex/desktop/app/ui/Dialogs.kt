/*
 * Shared dialog and tooltip pieces: a dark hover tooltip, a fixed-size rounded dialog that takes
 * focus, bottom bars that push buttons to the end, and an error alert with a single OK button.
 * FocusedRoundedDialog leaves room at the bottom of its content for a bar that the caller builds
 * from DialogBottomBarContent or DialogBottomBar.
 */
package eu.dalmedex.desktop.app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.TooltipArea
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.ok
import org.jetbrains.compose.resources.stringResource

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Tooltip(text: String, content: @Composable () -> Unit) {
    // TooltipArea shows the tooltip slot while the pointer hovers the content, drawn here as white
    // text on the brand dark color.
    TooltipArea(
        tooltip = {
            Surface(shape = RoundedCornerShape(4.dp), color = CustomColor.BrandDark.asColor(), shadowElevation = 4.dp) {
                Text(text, color = CustomColor.White.asColor(), modifier = Modifier.padding(8.dp))
            }
        },
        content = content,
    )
}

/** A rounded dialog that takes focus when it opens; [bottomBar] is laid over the bottom of the panel. */
@Composable
fun FocusedRoundedDialog(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
    bottomBar: @Composable BoxScope.() -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // With the platform default width turned off, the Surface's own 640 by 560 size applies
    // instead of the platform's dialog width.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(
            shape = RoundedCornerShape(12.dp),
            modifier = Modifier.size(640.dp, 560.dp).focusRequester(focusRequester).focusable(),
        ) {
            Box {
                // The 72dp bottom padding keeps the content column clear of the area where the bar
                // is drawn; a bar taller than 72dp would cover content.
                Column(Modifier.padding(bottom = 72.dp)) { content() }
                // Drawn after the column, so it lies on top; Box places children at the top start,
                // so the bar has to align itself, for example with
                // Modifier.align(Alignment.BottomCenter).
                bottomBar()
            }
        }
    }
    // Keyed on Unit, so focus is requested once when the dialog enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
}

@Composable
fun DialogBottomBarContent(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    // spacedBy with Alignment.End packs the children at the end with 8dp between them, so buttons
    // sit at the right in left-to-right layouts.
    Row(
        modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Composable
fun DialogBottomBar(
    modifier: Modifier = Modifier,
    confirmLabel: String,
    cancelLabel: String,
    confirmEnabled: Boolean = true,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    DialogBottomBarContent(modifier) {
        // Cancel comes first, so the confirm button ends up at the far end.
        TextButton(onClick = onCancel) { Text(cancelLabel) }
        Button(onClick = onConfirm, enabled = confirmEnabled) { Text(confirmLabel) }
    }
}

@Composable
fun ErrorDialog(title: String, message: String, onDismiss: () -> Unit) {
    // Dismissing outside the dialog and pressing OK both call onDismiss, so the caller handles one
    // outcome.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.ok)) } },
        title = { Text(title) },
        text = { Text(message, style = MaterialTheme.typography.bodyLarge) },
    )
}
