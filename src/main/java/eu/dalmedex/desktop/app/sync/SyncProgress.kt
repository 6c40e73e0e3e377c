/*
 * Renders sync status. A fixed-width panel that is rounded and shadowed hosts any content passed
 * in. SyncProgressView turns a SyncState into that content: a message above a progress bar while
 * syncing, or red failure text on error.
 */
package eu.dalmedex.desktop.app.sync

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eu.dalmedex.desktop.app.ui.CustomColor
import eu.dalmedex.desktop.app.ui.asColor
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.sync_failed
import org.jetbrains.compose.resources.stringResource

@Composable
fun SyncProgressPanel(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Padding comes before width, so the visible surface is 420dp wide with a 12dp margin outside
    // it.
    Surface(modifier.padding(12.dp).width(420.dp), RoundedCornerShape(8.dp), shadowElevation = 4.dp) {
        Box(Modifier.padding(12.dp)) { content() }
    }
}

/** Idle and Success show nothing. */
@Composable
fun SyncProgressView(state: SyncState) {
    when (state) {
        is SyncState.InProgress -> Column(Modifier.fillMaxWidth()) {
            Text(state.message)
            // The progress lambda is read when the bar draws; Material treats the value as a 0 to
            // 1 fraction and coerces values outside that range.
            LinearProgressIndicator(progress = { state.progress }, modifier = Modifier.fillMaxWidth().padding(top = 4.dp))
        }
        is SyncState.Error -> SyncError(state)
        SyncState.Idle, is SyncState.Success -> {}
    }
}

@Composable
fun SyncError(state: SyncState.Error) {
    // The error's message fills the format argument of the sync_failed string.
    Text(stringResource(Res.string.sync_failed, state.message), color = CustomColor.BrandRed.asColor())
}
