package eu.dalmedex.desktop.app.scan

import androidx.compose.runtime.Composable
import eu.dalmedex.scan.main.presentation.MainUiState
import kotlinx.coroutines.flow.StateFlow

@Composable
fun GlobalScanSetup(uiState: StateFlow<MainUiState>, onScan: (String) -> Unit) { TODO() }
