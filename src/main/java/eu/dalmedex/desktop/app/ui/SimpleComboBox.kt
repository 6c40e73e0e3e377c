/*
 * Builds a keyboard-driven dropdown combobox from composables that share one SimpleComboboxState
 * through a MenuScope receiver. SimpleCombobox wraps the caller's content, opens the menu on Down
 * arrow and stores the window's focus manager in the state. MenuButton toggles the expanded flag,
 * MenuContent shows a focusable, scrollable popup while expanded or while its exit transition
 * runs, and MenuItem renders each option with a focus border and collapses the menu after a click.
 * Closing by item click, Escape or popup dismissal sets expanded to false and clears focus through
 * the focus manager last stored in the state. getInputChar maps key presses to typed characters.
 */
package eu.dalmedex.desktop.app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.composables.core.ScrollArea
import com.composables.core.Thumb
import com.composables.core.VerticalScrollbar
import com.composables.core.rememberScrollAreaState
import com.composeunstyled.Button

/**
 * Hosts the combobox and hands the caller's content a MenuScope built around the given state, so
 * every menu composable inside reads and writes the same expanded flag and focus manager.
 */
@Composable
fun SimpleCombobox(
    state: SimpleComboboxState,
    modifier: Modifier = Modifier,
    content: @Composable MenuScope.() -> Unit,
) {
    // Keyed on state.expanded, so each open or close yields a new MenuScope and the lambdas
    // remembered with the scope as key in MenuButton, MenuContent and MenuItem are rebuilt against
    // it.
    val scope = remember(state.expanded) { MenuScope(state) }
    Box(
        modifier.onKeyEvent { event: KeyEvent ->
            when {
                // Key-up and other event types are never consumed here, only key-down presses are
                // examined.
                event.type != KeyEventType.KeyDown -> false
                event.key == Key.DirectionDown -> {
                    // Down opens a closed menu and consumes the press; once the menu is open the
                    // press is returned unconsumed and falls through to other handlers.
                    if (!scope.menuState.expanded) {
                        scope.menuState.expanded = true
                        true
                    } else false
                }
                else -> false
            }
        },
        contentAlignment = Alignment.TopStart,
    ) {
        // Recorded on every recomposition so close paths can clear focus in the main window;
        // MenuContent later overwrites it with the popup's focus manager while the popup is
        // composed.
        state.currentFocusManager = LocalFocusManager.current
        scope.content()
    }
}

/**
 * Creates the state once per call site: remember has no keys, so later values of options,
 * selectedValue or expanded passed in are ignored while this composable stays in composition.
 */
@Composable
fun rememberSimpleComboboxState(
    options: List<SelectableValue>,
    selectedValue: String?,
    expanded: Boolean = false,
): SimpleComboboxState = remember {
    SimpleComboboxState(options, selectedValue, expanded)
}
@Composable
fun MenuScope.MenuButton(
    modifier: Modifier = Modifier,
    mutableInteractionSource: MutableInteractionSource? = null,
    indication: Indication? = LocalIndication.current,
    enabled: Boolean = true,
    shape: Shape = RectangleShape,
    backgroundColor: Color = Color.Unspecified,
    contentColor: Color = LocalContentColor.current,
    contentPadding: PaddingValues = noPadding,
    borderColor: Color = Color.Unspecified,
    borderWidth: Dp = 0.dp,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    contents: @Composable () -> Unit,
) {
    // Clicking toggles the flag, so the same button both opens and closes the menu; unlike the
    // item and Escape paths it does not clear focus. The handler is remembered per MenuScope,
    // which is replaced after each toggle.
    Button(
        onClick = remember(this) { { menuState.expanded = !menuState.expanded } },
        enabled = enabled,
        shape = shape,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        contentPadding = contentPadding,
        borderColor = borderColor,
        borderWidth = borderWidth,
        modifier = modifier,
        role = Role.DropdownList,
        indication = indication,
        interactionSource = mutableInteractionSource,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        contents = { contents() },
    )
}
/**
 * Converts a key-down event into the character it would type, or null for key-up events and
 * unmapped keys. Shift selects upper case only for letters; digits ignore Shift, so Shift+1 still
 * yields '1', and Caps Lock is not read. Space, Tab and Enter map to a space, a tab and a newline.
 */
fun KeyEvent.getInputChar(): Char? {
    if (type == KeyEventType.KeyDown) {
        val upperCase = isShiftPressed
        return when (key) {
            Key.A -> if (upperCase) 'A' else 'a'
            Key.B -> if (upperCase) 'B' else 'b'
            Key.C -> if (upperCase) 'C' else 'c'
            Key.D -> if (upperCase) 'D' else 'd'
            Key.E -> if (upperCase) 'E' else 'e'
            Key.F -> if (upperCase) 'F' else 'f'
            Key.G -> if (upperCase) 'G' else 'g'
            Key.H -> if (upperCase) 'H' else 'h'
            Key.I -> if (upperCase) 'I' else 'i'
            Key.J -> if (upperCase) 'J' else 'j'
            Key.K -> if (upperCase) 'K' else 'k'
            Key.L -> if (upperCase) 'L' else 'l'
            Key.M -> if (upperCase) 'M' else 'm'
            Key.N -> if (upperCase) 'N' else 'n'
            Key.O -> if (upperCase) 'O' else 'o'
            Key.P -> if (upperCase) 'P' else 'p'
            Key.Q -> if (upperCase) 'Q' else 'q'
            Key.R -> if (upperCase) 'R' else 'r'
            Key.S -> if (upperCase) 'S' else 's'
            Key.T -> if (upperCase) 'T' else 't'
            Key.U -> if (upperCase) 'U' else 'u'
            Key.V -> if (upperCase) 'V' else 'v'
            Key.W -> if (upperCase) 'W' else 'w'
            Key.X -> if (upperCase) 'X' else 'x'
            Key.Y -> if (upperCase) 'Y' else 'y'
            Key.Z -> if (upperCase) 'Z' else 'z'
            Key.Zero -> '0'
            Key.One -> '1'
            Key.Two -> '2'
            Key.Three -> '3'
            Key.Four -> '4'
            Key.Five -> '5'
            Key.Six -> '6'
            Key.Seven -> '7'
            Key.Eight -> '8'
            Key.Nine -> '9'
            Key.Spacebar -> ' '
            Key.Tab -> '\t'
            Key.Enter -> '\n'
            else -> null
        }
    }
    // Reached for any event whose type is not KeyDown.
    return null
}
/**
 * Shows the menu in a focusable popup placed by MenuContentPositionProvider from the current
 * density and the requested horizontal alignment; enter and exit default to instant transitions.
 */
@Composable
fun MenuScope.MenuContent(
    modifier: Modifier = Modifier,
    enter: EnterTransition = appearInstantly,
    exit: ExitTransition = disappearInstantly,
    alignment: Alignment.Horizontal = Alignment.Start,
    contents: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val popupPositionProvider = MenuContentPositionProvider(density, alignment)
    // Starts hidden; targetState is synced from menuState.expanded on each recomposition, and that
    // target drives AnimatedVisibility below.
    val expandedTransitionState = remember { MutableTransitionState(false) }
    expandedTransitionState.targetState = menuState.expanded
    menuState.currentFocusManager = LocalFocusManager.current
    val scrollableState = rememberScrollState()
    val scrollAreaState = rememberScrollAreaState(scrollableState)

    // The popup stays composed while visible, while opening, or while a transition is still
    // running, so an exit animation can finish first. Example: once expanded becomes false,
    // currentState and targetState read false but isIdle stays false until the exit ends, keeping
    // the popup alive.
    if (
        expandedTransitionState.currentState
        || expandedTransitionState.targetState
        || !expandedTransitionState.isIdle
    ) {
        // Making the popup focusable lets it take keyboard focus; back press and outside clicks
        // both route to onDismissRequest.
        Popup(
            properties = PopupProperties(
                focusable = true,
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
            ),
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = remember(this) {
                {
                    // Dismissal collapses the menu and clears focus with whichever focus manager
                    // was stored last.
                    menuState.expanded = false
                    menuState.currentFocusManager?.clearFocus()
                }
            },
        ) {
            // Inside the popup the stored manager is replaced by the popup's own, so later Escape
            // presses and item clicks clear focus through it.
            menuState.currentFocusManager = LocalFocusManager.current
            // hasMenuFocus mirrors whether any node inside the animated content holds focus;
            // Escape on key-down closes the menu like a dismissal and consumes the event, while
            // every other key passes through unconsumed.
            AnimatedVisibility(
                visibleState = expandedTransitionState,
                enter = enter,
                exit = exit,
                modifier = Modifier
                    .onFocusChanged(
                        remember(this) { { focusState: FocusState -> menuState.hasMenuFocus = focusState.hasFocus } }
                    ).onKeyEvent(
                        remember(this) {
                            { event: KeyEvent ->
                                // Escape closes the menu
                                if (event.type == KeyEventType.KeyDown && event.key == Key.Escape) {
                                    menuState.expanded = false
                                    menuState.currentFocusManager?.clearFocus()
                                    true
                                } else {
                                    false
                                }
                            }
                        }
                    ),
            ) {
                ScrollArea(
                    state = scrollAreaState,
                ) {
                    Box {
                        Column(
                            modifier = modifier
                                .focusRequester(menuState.menuFocusRequester)
                                .verticalScroll(scrollableState)
                        ) {
                            // Runs once when the column enters composition, after its
                            // focusRequester modifier is attached, so focus moves into the menu
                            // each time the popup content appears.
                            LaunchedEffect(key1 = Unit) {
                                menuState.menuFocusRequester.requestFocus()
                            }
                            contents()
                        }

                        // The scrollbar is pinned to the top-right corner over the column, and its
                        // height is capped by the scroll state's maxValue.
                        VerticalScrollbar(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .heightIn(max = scrollableState.maxValue.dp),
                        ) {
                            Thumb(Modifier.background(Color.LightGray))
                        }
                    }
                }
            }
        }
    }
}
/**
 * Renders one option as a button; selectionIndex is this item's position, compared against
 * menuState.selectedIndex to decide which item takes focus when the menu opens.
 */
@Composable
fun MenuScope.MenuItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    indication: Indication? = LocalIndication.current,
    contentPadding: PaddingValues = noPadding,
    shape: Shape = RectangleShape,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    selectionIndex: Int,
    contents: @Composable RowScope.() -> Unit,
) {
    // Owned by this item and handed to the button so the item's own focus state can be collected
    // for the border below.
    val localInteractionSource = remember { MutableInteractionSource() }
    val isFocused = localInteractionSource.collectIsFocusedAsState().value

    // focus this item if it is the selected one, or the first one while nothing is selected
    LaunchedEffect(Unit) {
        // Runs once per item each time it enters composition; with distinct selectionIndex values
        // at most one item passes this test per opening, so focusItem is asked once.
        if (
            menuState.selectedIndex == selectionIndex
            || (menuState.selectedIndex == -1 && selectionIndex == 0)
        ) {
            menuState.focusItem(menuState.selectedIndex)
        }
    }

    // A focused item gets a 2 dp brand-colored border clipped to its shape; unfocused items get no
    // extra modifier.
    val additionalModifier = if (isFocused) {
        Modifier
            .border(
                width = 2.dp,
                shape = shape,
                color = CustomColor.BrandDark.asColor()
            )
            .clip(shape)
    } else {
        Modifier
    }
    Box(
        modifier = additionalModifier,
    ) {
        Button(
            onClick = remember(this@MenuItem, onClick) {
                {
                    // The caller's action runs first, then the menu collapses and focus is
                    // cleared; the handler is keyed on the scope and onClick, so a new callback
                    // from the caller replaces the old one.
                    onClick()
                    menuState.expanded = false
                    menuState.currentFocusManager?.clearFocus()
                }
            },
            enabled = enabled,
            shape = shape,
            contentPadding = contentPadding,
            modifier = modifier,
            indication = indication,
            interactionSource = localInteractionSource,
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = verticalAlignment,
            contents = contents,
        )
    }
}
