// Stand-in for the scroll area parts of com.composables:core (not served here), on Compose foundation.
package com.composables.core

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

class ScrollAreaState(val scrollState: ScrollState)

@Composable
fun rememberScrollAreaState(scrollState: ScrollState) = remember(scrollState) { ScrollAreaState(scrollState) }

class ScrollAreaScope(val state: ScrollAreaState)

object ThumbScope

@Composable
fun ScrollArea(state: ScrollAreaState, modifier: Modifier = Modifier, content: @Composable ScrollAreaScope.() -> Unit) {
    Box(modifier) { ScrollAreaScope(state).content() }
}

/** Draws [thumb] sized to the visible share of the content and placed at the scroll position. */
@Composable
fun ScrollAreaScope.VerticalScrollbar(modifier: Modifier = Modifier, thumb: @Composable ThumbScope.() -> Unit) {
    val scroll = state.scrollState
    if (scroll.maxValue == 0 || scroll.maxValue == Int.MAX_VALUE) return
    BoxWithConstraints(modifier.width(8.dp)) {
        val viewport = scroll.viewportSize.toFloat()
        val track = constraints.maxHeight.toFloat()
        val thumbHeight = track * viewport / (viewport + scroll.maxValue)
        val top = (track - thumbHeight) * scroll.value / scroll.maxValue
        with(LocalDensity.current) {
            Box(Modifier.offset(y = top.toDp()).height(thumbHeight.toDp()).fillMaxWidth()) { ThumbScope.thumb() }
        }
    }
}

@Composable
fun ThumbScope.Thumb(modifier: Modifier = Modifier) {
    // The thumb here only draws; dragging it does not scroll, unlike the library's thumb, which
    // can be dragged.
    Box(modifier.fillMaxSize())
}
