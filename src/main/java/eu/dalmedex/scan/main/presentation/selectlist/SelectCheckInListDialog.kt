/*
 * Shows a dialog that lists one event's check-in lists as radio rows and reports the chosen list,
 * or null, through onListSelected. The lists are fetched on the IO dispatcher when the dialog
 * appears, and again whenever the event changes; until the fetch finishes, the list area stays
 * empty. The choice stays local to the dialog and only leaves it when Select is pressed.
 */
package eu.dalmedex.scan.main.presentation.selectlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import eu.dalmedex.desktop.app.ui.CustomColor
import eu.dalmedex.desktop.app.ui.DialogBottomBar
import eu.dalmedex.desktop.app.ui.FocusedRoundedDialog
import eu.dalmedex.desktop.app.ui.ListDivider
import eu.dalmedex.desktop.app.ui.SelectListRow
import eu.dalmedex.desktop.app.ui.asColor
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.db.CheckInList
import eu.dalmedex.libpretixsync.setup.RemoteEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.cancel
import norrotor.composeapp.generated.resources.operation_select_list
import norrotor.composeapp.generated.resources.text_action_select
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/** The event's check-in lists, one chosen; Cancel and dismissing report null. */
@Composable
fun SelectCheckInListDialog(event: RemoteEvent, onListSelected: (CheckInList?) -> Unit) {
    val api = koinInject<DalmedexApi>()
    // Null while the fetch runs; afterwards a Result holding either the lists or the failure,
    // which is shown as a text row above the list.
    val lists by produceState<Result<List<CheckInList>>?>(null, event) {
        value = withContext(Dispatchers.IO) { runCatching { api.fetchCheckInLists(event.slug, event.subevent_id) } }
    }
    // Keyed on the event, so a choice made for one event is cleared when another is shown.
    var selected by remember(event) { mutableStateOf<CheckInList?>(null) }

    FocusedRoundedDialog(
        onDismissRequest = { onListSelected(null) },
        {
            Column(Modifier.fillMaxWidth().background(CustomColor.BrandDark.asColor()).padding(16.dp, 12.dp)) {
                Text(stringResource(Res.string.operation_select_list), color = CustomColor.White.asColor())
                Text(event.name, color = CustomColor.White.asColor(), fontWeight = FontWeight.Bold)
            }
            lists?.exceptionOrNull()?.let { SelectListRow { Text(it.message ?: it.toString()) } }
            // Empty both while loading and after a failure, so the column then has no rows.
            val items = lists?.getOrNull().orEmpty()
            LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 16.dp).selectableGroup()) {
                // Both the whole row and its radio button set the selection, so a click anywhere
                // on the row counts; the selected row is found by equality with the chosen list.
                itemsIndexed(items) { index, list ->
                    Row(
                        Modifier.fillMaxWidth().selectable(list == selected, role = Role.RadioButton) { selected = list }
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = list == selected, onClick = { selected = list })
                        Text(list.name)
                    }
                    ListDivider(index, items.lastIndex)
                }
            }
        }
    ) {
        // Select stays disabled until a list is picked, so confirming always passes a list.
        DialogBottomBar(
            modifier = Modifier.align(Alignment.BottomCenter),
            confirmLabel = stringResource(Res.string.text_action_select),
            cancelLabel = stringResource(Res.string.cancel),
            confirmEnabled = selected != null,
            onCancel = { onListSelected(null) },
            onConfirm = { onListSelected(selected) },
        )
    }
}
