/*
 * Shows ticket search results as a scrollable list that can be used from the keyboard, and passes
 * the chosen result to the caller. SearchResultsView holds the list's scroll state and the index
 * of the row that last gained focus. Each FocusableRowItem reports its focus back to that index,
 * and it wraps a RowItem that draws the secret, ticket name, order code and coloured status. Up
 * and Down move focus between rows. Enter, Space or a click hands the row's SearchResult to
 * onSelectedSearchResult. The extension functions at the end turn a SearchResult's fields into the
 * status text, name and colour.
 */
package eu.dalmedex.scan.tickets.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import eu.dalmedex.desktop.app.ui.CustomColor
import eu.dalmedex.desktop.app.ui.asColor
import eu.dalmedex.desktop.app.ui.modifiers.bottomBorder
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.ic_warning_white_24dp
import norrotor.composeapp.generated.resources.status_canceled
import norrotor.composeapp.generated.resources.status_redeemed
import norrotor.composeapp.generated.resources.status_unpaid
import norrotor.composeapp.generated.resources.status_valid
import norrotor.composeapp.generated.resources.text_action_select
import norrotor.composeapp.generated.resources.ticket_attention

@Composable
fun SearchResultsView(searchSuggestions: List<TicketCheckProvider.SearchResult>, onSelectedSearchResult: (TicketCheckProvider.SearchResult) -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        val state = rememberLazyListState()
        // Starts as null and keeps the index of the last row that gained focus. It is not cleared
        // when focus leaves the list, so that row keeps its highlight through isSelected after
        // losing focus.
        val selectedIndex = remember {
            mutableStateOf<Int?>(null)
        }
        val focusManager = LocalFocusManager.current
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp)
                .onPreviewKeyEvent {
                    // With no results the keys are not consumed, so handlers further along still
                    // receive the arrows.
                    if (searchSuggestions.isEmpty()) {
                        return@onPreviewKeyEvent false
                    }
                    // Returning true consumes the arrow key, so no later handler acts on it. Focus
                    // then follows the focus manager's next and previous order through the rows.
                    if (it.key == Key.DirectionDown) {
                        focusManager.moveFocus(FocusDirection.Next)
                        return@onPreviewKeyEvent true
                    }
                    if (it.key == Key.DirectionUp) {
                        focusManager.moveFocus(FocusDirection.Previous)
                        return@onPreviewKeyEvent true
                    }
                    return@onPreviewKeyEvent false
                },
            state = state
        ) {

            // Every row reads the same selectedIndex state and writes its own index when focused.
            // So when focus moves, the rows recompose and only the newly focused index counts as
            // selected.
            itemsIndexed(searchSuggestions) { index, item ->
                FocusableRowItem(
                    index = index,
                    item = item,
                    onSelectedSearchResult = onSelectedSearchResult,
                    onFocused = { selectedIndex.value = index },
                    focusedIndex = selectedIndex.value
                )
            }
        }
        // Shares the LazyListState with the column, so the thumb follows both scrolling and focus
        // moves. It sits on the right edge of the Box.
        VerticalScrollbar(
            adapter = rememberScrollbarAdapter(state),
            modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight()
        )
    }
}


/**
 * Draws one result without any focus handling. The caller's modifier comes first, so a background
 * passed in by FocusableRowItem fills the whole row, including its 64 dp minimum height and bottom
 * border.
 */
@Composable
fun RowItem(modifier: Modifier = Modifier, item: TicketCheckProvider.SearchResult) {
    Column(
        modifier = modifier
            .defaultMinSize(minHeight = 64.dp)
            .bottomBorder(1.dp, MaterialTheme.colorScheme.outline),
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // A null secret is shown as "-" so the first line keeps its height.
        Text(item.secret ?: "-", style = MaterialTheme.typography.bodyMedium)
        Row(modifier = Modifier.fillMaxWidth()) {
            Column {
                Text(
                    item.ticketName(),
                    style = MaterialTheme.typography.bodyLarge
                )
                // A missing order code gives an empty line rather than dropping the Text.
                Text(
                    item.orderCodeAndPositionId() ?: "",
                    style = MaterialTheme.typography.bodyLarge
                )
            }


            Spacer(modifier = Modifier.weight(1f)) // Pushes the next items to the right

            Column(
                horizontalAlignment = Alignment.End,
            ) {
                Text(
                    item.ticketStatus(),
                    color = item.ticketStatusColor(),
                    style = MaterialTheme.typography.bodyLarge
                )
                // The warning icon is tinted with the same colour as the status text, so it
                // matches redeemed, paid or other states.
                if (item.isRequireAttention) {
                    Image(
                        painter = painterResource(Res.drawable.ic_warning_white_24dp),
                        contentDescription = stringResource(Res.string.ticket_attention),
                        colorFilter = ColorFilter.tint(item.ticketStatusColor())
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Wraps RowItem with focus, click and Enter/Space handling. It reports focus to the parent through
 * onFocused and receives the parent's focusedIndex back to decide the highlight.
 */
@Composable
fun FocusableRowItem(index: Int, item: TicketCheckProvider.SearchResult, onSelectedSearchResult: (TicketCheckProvider.SearchResult) -> Unit = {}, onFocused: () -> Unit = {}, focusedIndex: Int?  = null) {

    // Only the Enter and Space key handler below sets this. Mouse clicks never change it.
    val isPressed = remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Fed by the focusable modifier that uses this interactionSource. Without that link this would
    // never become true.
    val isFocused = interactionSource.collectIsFocusedAsState().value
    val isSelected = focusedIndex != null && index == focusedIndex
    // For example, a focused row whose Enter is held blends the secondary colour 30% toward dark
    // grey. A row that was selected but whose focus has left the list stays in plain secondary.
    // Every other row is white.
    val backgroundColor = when {
        !isFocused && !isSelected -> CustomColor.White.asColor()
        isPressed.value -> lerp(MaterialTheme.colorScheme.secondary, Color(64, 64, 64), 0.3f) // Darker while the key is held
        else -> MaterialTheme.colorScheme.secondary
    }

    // Re-runs each time isFocused changes, but only gaining focus is reported. Losing focus leaves
    // the parent's index unchanged.
    LaunchedEffect(isFocused) {
        if (isFocused) {
            onFocused()
        }
    }
    Box(
        modifier = Modifier
            .background(backgroundColor)
            .padding(8.dp)
            .clickable(
                    onClickLabel = stringResource(Res.string.text_action_select),
                    onClick = { onSelectedSearchResult(item) },
            )
            .onPreviewKeyEvent {
                // Only Enter and Space are handled here. A row is chosen on key release, not key
                // press, so holding the key shows the darker pressed colour first. Both are consumed,
                // so the clickable does not choose the row a second time.
                if (it.key == Key.Enter || it.key == Key.Spacebar) {
                    // Handle press and release for background color
                    if (it.type == KeyEventType.KeyDown) {
                        isPressed.value = true
                    } else if (it.type == KeyEventType.KeyUp) {
                        isPressed.value = false

                        // Select the item on key release
                        onSelectedSearchResult(item)
                    }
                    return@onPreviewKeyEvent true
                }
                return@onPreviewKeyEvent false
            }
            .focusable(
                interactionSource = interactionSource,
            ),
        contentAlignment = Alignment.Center
    ) {
        // Given the same colour as the Box, so the 8 dp padding and the content read as one block.
        RowItem(
            modifier = Modifier.background(backgroundColor),
            item = item
        )
    }
}

/**
 * isRedeemed takes priority over status. For example, a PAID ticket that is redeemed shows the
 * redeemed text. A null status gives an empty string.
 */
@Composable
fun TicketCheckProvider.SearchResult.ticketStatus(): String = if (isRedeemed) {
    stringResource(Res.string.status_redeemed)
} else when (status) {
    TicketCheckProvider.SearchResult.Status.PAID -> stringResource(Res.string.status_valid)
    TicketCheckProvider.SearchResult.Status.CANCELED -> stringResource(Res.string.status_canceled)
    TicketCheckProvider.SearchResult.Status.PENDING -> stringResource(Res.string.status_unpaid)
    null -> ""
}

/**
 * With ticket "A" and variation "B" this returns "A - B". A null or blank variation gives just
 * "A". A null ticket gives "" even when a variation is set.
 */
fun TicketCheckProvider.SearchResult.ticketName(): String {
    return if (ticket != null && variation.isNullOrBlank().not()) {
        this.ticket + " - " + this.variation
    } else {
        this.ticket
    } ?: ""
}

/**
 * Orange for redeemed, whatever the status. Otherwise green only for PAID. CANCELED, PENDING and a
 * null status all give red.
 */
fun TicketCheckProvider.SearchResult.ticketStatusColor(): Color = if (isRedeemed) {
    CustomColor.BrandOrange.asColor()
} else if (status == TicketCheckProvider.SearchResult.Status.PAID) {
    CustomColor.BrandGreen.asColor()
} else {
    CustomColor.BrandRed.asColor()
}
