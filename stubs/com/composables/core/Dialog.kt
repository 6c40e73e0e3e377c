// Stand-in for the unstyled dialog parts of com.composables:core (not served here), on Compose ui.
package com.composables.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput

class DialogState(visible: Boolean) {
    var visible by mutableStateOf(visible)
}

@Composable
fun rememberDialogState(initiallyVisible: Boolean = false) = remember { DialogState(initiallyVisible) }

class DialogProperties(val dismissOnBackPress: Boolean = true, val dismissOnClickOutside: Boolean = true)

class DialogScope(boxScope: BoxScope, internal val onClickOutside: () -> Unit) : BoxScope by boxScope

/** Shows [content] over the whole window while [state] is visible. */
@Composable
fun Dialog(
    state: DialogState,
    properties: DialogProperties = DialogProperties(),
    onDismiss: () -> Unit = {},
    content: @Composable DialogScope.() -> Unit,
) {
    if (!state.visible) return
    androidx.compose.ui.window.Dialog(
        onDismissRequest = onDismiss,
        properties = androidx.compose.ui.window.DialogProperties(
            dismissOnBackPress = properties.dismissOnBackPress,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            scrimColor = Color.Transparent,
        ),
    ) {
        Box(Modifier.fillMaxSize()) {
            DialogScope(this) { if (properties.dismissOnClickOutside) onDismiss() }.content()
        }
    }
}

/** Dims everything behind the panel; a click on it dismisses where the properties allow. */
@Composable
fun DialogScope.Scrim() {
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f))
            .pointerInput(Unit) { detectTapGestures { onClickOutside() } }
    )
}

@Composable
fun DialogScope.DialogPanel(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(Modifier.align(Alignment.Center).pointerInput(Unit) {}.then(modifier)) { content() }
}
