package eu.dalmedex.desktop.app.scan

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import eu.dalmedex.desktop.app.ui.getInputChar
import eu.dalmedex.scan.main.presentation.MainUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * Takes the focus whenever scanning is ready, so keys that no focused text field consumes reach it: a
 * keyboard-wedge scanner's characters collect into a secret that Enter hands to [onScan].
 */
@Composable
fun GlobalScanSetup(uiState: StateFlow<MainUiState>, onScan: (String) -> Unit) {
    val state by uiState.collectAsState()
    val focusRequester = remember { FocusRequester() }
    val secret = remember { StringBuilder() }
    LaunchedEffect(state) {
        secret.clear()
        if (state == MainUiState.ReadyToScan) focusRequester.requestFocus()
    }
    Box(Modifier.onKeyEvent { event ->
        val char = event.getInputChar()
        if (state != MainUiState.ReadyToScan || char == null || char == '\t') return@onKeyEvent false
        if (char != '\n') secret.append(char)
        else if (secret.isNotEmpty()) onScan(secret.toString()).also { secret.clear() }
        true
    }.focusRequester(focusRequester).focusable())
}
