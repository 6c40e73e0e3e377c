package eu.dalmedex.scan.tickets.presentation

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.db.Answer

class QuestionsDialogViewModel(private val config: DataStoreConfigStore, private val api: DalmedexApi) : ViewModel()

@Composable
fun QuestionsDialogView(uiState: TicketHandlingUiState, onAnswers: (List<Answer>) -> Unit, onCancel: () -> Unit) { TODO() }

fun formatTimeForDisplay(value: String?): String = TODO()
