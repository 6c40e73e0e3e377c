/*
 * Holds a keyboard-driven dropdown's state: the options, the selected value, whether the menu is
 * open, and focus requesters for the menu and each item. A position provider puts the menu below
 * its anchor, or above it when there is no room. Only expanded and hasMenuFocus are Compose state;
 * options and selectedValue are plain fields that callers must reassign themselves.
 */
package eu.dalmedex.desktop.app.ui

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Shared constants for a menu with no padding that opens and closes without animation.
 */
val noPadding = PaddingValues(0.dp)

val appearInstantly = EnterTransition.None

val disappearInstantly = ExitTransition.None

class SimpleComboboxState(var options: List<SelectableValue>, var selectedValue: String?, expanded: Boolean) {
    var expanded by mutableStateOf(expanded)
    /**
     * A plain field, so Compose does not recompose when it changes.
     */
    var currentFocusManager: FocusManager? = null
    var hasMenuFocus by mutableStateOf(false)
    val menuFocusRequester = FocusRequester()
    /**
     * Created on demand and kept per index, so an item gets the same requester on every
     * recomposition.
     */
    private val itemFocusRequesters = mutableMapOf<Int, FocusRequester>()

    /**
     * -1 when selectedValue is null or matches no option; with duplicate values, the first match
     * wins.
     */
    val selectedIndex get() = options.indexOfFirst { it.value == selectedValue }

    fun itemFocusRequester(index: Int) = itemFocusRequesters.getOrPut(index) { FocusRequester() }

    /** Focuses the item at [index], or the first one when nothing is selected (-1). */
    fun focusItem(index: Int) {
        itemFocusRequester(index.coerceAtLeast(0)).requestFocus()
    }
}

class MenuScope(val menuState: SimpleComboboxState)

/** Places the menu below its anchor, aligned to the anchor's start, center or end. */
class MenuContentPositionProvider(private val density: Density, private val alignment: Alignment.Horizontal) :
    PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize,
    ): IntOffset {
        // align returns the popup's offset within the anchor's width: with End, a 300px popup
        // under a 200px anchor in left-to-right gets -100, so their right edges line up.
        val x = anchorBounds.left + alignment.align(popupContentSize.width, anchorBounds.width, layoutDirection)
        val gap = with(density) { 4.dp.roundToPx() }
        val below = anchorBounds.bottom + gap
        // Below if it fits, otherwise above, clamped to the top. For example, at density 1 with
        // anchor top 500 and bottom 540 and a 300px popup in a 700px window, below is 544, 844
        // exceeds 700, so y is 500 - 4 - 300 = 196.
        val y = if (below + popupContentSize.height <= windowSize.height) below
        else (anchorBounds.top - gap - popupContentSize.height).coerceAtLeast(0)
        // x is clamped so the popup stays inside the window; a popup wider than the window starts
        // at 0.
        return IntOffset(x.coerceIn(0, (windowSize.width - popupContentSize.width).coerceAtLeast(0)), y)
    }
}
