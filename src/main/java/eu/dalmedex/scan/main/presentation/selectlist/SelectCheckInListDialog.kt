package eu.dalmedex.scan.main.presentation.selectlist

import androidx.compose.runtime.Composable
import eu.dalmedex.libpretixsync.db.CheckInList
import eu.dalmedex.libpretixsync.setup.RemoteEvent

@Composable
fun SelectCheckInListDialog(event: RemoteEvent, onListSelected: (CheckInList?) -> Unit) { TODO() }
