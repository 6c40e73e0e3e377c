/*
 * Drives the ticket result dialog. handleTicket shows LOADING, runs the scan through
 * TicketCodeHandler, publishes the result with its required questions and may print a badge
 * automatically. After that it adds the ticket's image. The last check result is kept so that
 * printBadges, whether called automatically or from the print button, prints for it. A print
 * failure is published as a separate error until dismissed.
 */
package eu.dalmedex.scan.tickets.presentation

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.dalmedex.desktop.cache.AppCache
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.desktop.printing.BadgeFactory
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.scan.tickets.data.BadgePrintPolicy
import eu.dalmedex.scan.tickets.data.ResultState
import eu.dalmedex.scan.tickets.data.ResultStateData
import eu.dalmedex.scan.tickets.data.TicketCodeHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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
    private val state = MutableStateFlow(TicketHandlingUiState())
    val uiState: StateFlow<TicketHandlingUiState> = state
    private val blink = MutableStateFlow(false)
    val uiBlinkSpecialTickets: StateFlow<Boolean> = blink
    private val errors = MutableStateFlow<TicketHandlingErrors>(TicketHandlingErrors.None)
    val localTicketHandlingErrors: StateFlow<TicketHandlingErrors> = errors
    /**
     * Cleared on reset, so printing after a reset does nothing.
     */
    private var lastCheckResult: TicketCheckProvider.CheckResult? = null

    fun resetTicketHandlingState() {
        state.value = TicketHandlingUiState()
        blink.value = false
        lastCheckResult = null
    }

    suspend fun handleTicket(secret: String?, answers: List<Answer>? = null, ignoreUnpaid: Boolean = false) {
        // A null secret leaves the current state untouched.
        if (secret == null) return
        state.value = TicketHandlingUiState(ResultState.LOADING)
        val handled = handler.handle(secret, answers, ignoreUnpaid)
        lastCheckResult = handled.result
        blink.value = handled.blink
        // The image is not part of this state yet and is added below.
        state.value = TicketHandlingUiState(handled.state, handled.data, handled.result.requiredAnswers)
        // SUCCESS prints unless the policy is NEVER, and WARNING (a used ticket) prints only under
        // ALWAYS. SUCCESS_EXIT and the other states never print automatically.
        val policy = config.autoPrintBadges
        if (handled.data.isPrintable() && (handled.state == ResultState.SUCCESS && policy != BadgePrintPolicy.NEVER ||
                handled.state == ResultState.WARNING && policy == BadgePrintPolicy.ALWAYS)) printBadges()
        // The image loads after the result is already shown, so a slow image does not delay it.
        // Without a URL or a loaded image the method ends here.
        val image = handled.result.imageUrl?.let { appCache.imageLoader(api).loadImage(it) } ?: return
        state.update { it.copy(image = image.toComposeImageBitmap()) }
    }

    fun printBadges() {
        val result = lastCheckResult ?: return
        viewModelScope.launch {
            // Printing runs on the IO dispatcher, and a non-null return from the factory is
            // published as the error.
            withContext(Dispatchers.IO) { badgeFactory.print(result) }?.let { errors.value = TicketHandlingErrors.Error(it) }
        }
    }

    fun dismissError() {
        errors.value = TicketHandlingErrors.None
    }
}
