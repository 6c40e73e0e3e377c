package eu.dalmedex.desktop.app.sync

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SyncProgressPanel(modifier: Modifier = Modifier, content: @Composable () -> Unit) { TODO() }

@Composable
fun SyncProgressView(state: SyncState) { TODO() }

@Composable
fun SyncError(state: SyncState.Error) { TODO() }
