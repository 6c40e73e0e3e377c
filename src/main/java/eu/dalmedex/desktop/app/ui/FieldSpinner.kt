/*
 * Builds a dropdown field on top of SimpleCombobox. Each SelectableValue carries a stored value, a
 * label, and composables for its menu row and for the closed field. FieldSpinner copies the
 * caller's current list and selection into the combobox state on each composition. The closed
 * field shows the selected item, or an empty placeholder. A bordered menu lists every item and
 * reports clicks through onSelect.
 */
package eu.dalmedex.desktop.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp

class SelectableValue(
    val value: String,
    val label: String,
    val itemContent: @Composable () -> Unit,
    val selectedContent: @Composable () -> Unit,
)

/**
 * Builds an item whose menu row and closed field both show the same plain label.
 */
fun option(value: String, label: String) = SelectableValue(value, label, { FieldSpinnerItem(label) }, { FieldSpinnerItem(label) })

@Composable
fun FieldSpinnerItem(text: String) {
    Text(text, modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp))
}

@Composable
fun FieldSpinner(
    modifier: Modifier = Modifier,
    selectedValue: String?,
    items: List<SelectableValue>,
    onSelect: (SelectableValue?) -> Unit,
) {
    // The assignments below run on every composition, so the state follows the caller's latest
    // list and selection rather than the values it started with.
    val state = rememberSimpleComboboxState(items, selectedValue)
    state.options = items
    state.selectedValue = selectedValue
    val shape = RoundedCornerShape(4.dp)
    SimpleCombobox(state, modifier) {
        MenuButton(
            shape = shape,
            borderColor = MaterialTheme.colorScheme.outline,
            borderWidth = 1.dp,
            modifier = Modifier.heightIn(min = 48.dp),
        ) {
            // selectedIndex is -1 when no value matches, and getOrNull(-1) is null, so a null or
            // unknown selection shows an empty item that keeps the field's height.
            items.getOrNull(state.selectedIndex)?.selectedContent?.invoke() ?: FieldSpinnerItem("")
            Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
        }
        MenuContent(
            modifier = Modifier.widthIn(min = 200.dp).heightIn(max = 360.dp)
                .background(MaterialTheme.colorScheme.surface, shape)
                .border(1.dp, MaterialTheme.colorScheme.outline, shape),
        ) {
            items.forEachIndexed { index, item ->
                MenuItem(
                    onClick = { onSelect(item) },
                    selectionIndex = index,
                    modifier = Modifier.focusRequester(menuState.itemFocusRequester(index)),
                ) { item.itemContent() }
            }
        }
    }
}
