package eu.dalmedex.scan.tickets.presentation

import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.ViewModel
import eu.dalmedex.desktop.cache.AppCache
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.desktop.printing.BadgeFactory
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.scan.tickets.data.ResultState
import eu.dalmedex.scan.tickets.data.ResultStateData
import eu.dalmedex.scan.tickets.data.TicketCodeHandler
import kotlinx.coroutines.flow.StateFlow
import org.jetbrains.compose.resources.StringResource

sealed interface TicketHandlingErrors {
    data object None : TicketHandlingErrors
    data class Error(val message: StringResource) : TicketHandlingErrors
}

/** [questions]: for DIALOG_QUESTIONS, every question to ask with any value already given. */
data class TicketHandlingUiState(
    val resultState: ResultState = ResultState.EMPTY,
    val data: ResultStateData = ResultStateData(),
    val questions: List<TicketCheckProvider.QuestionAnswer> = emptyList(),
    val image: ImageBitmap? = null,
)

class TicketHandlingDialogViewModel(
    private val handler: TicketCodeHandler,
    private val badgeFactory: BadgeFactory,
    private val config: DataStoreConfigStore,
    private val appCache: AppCache,
    private val api: DalmedexApi,
) : ViewModel() {
    val uiState: StateFlow<TicketHandlingUiState> = TODO()
    val uiBlinkSpecialTickets: StateFlow<Boolean> = TODO()
    val localTicketHandlingErrors: StateFlow<TicketHandlingErrors> = TODO()

    fun resetTicketHandlingState() { TODO() }

    suspend fun handleTicket(secret: String?, answers: List<Answer>? = null, ignoreUnpaid: Boolean = false) { TODO() }

    fun printBadges() { TODO() }

    fun dismissError() { TODO() }
}
