/*
 * Shows a modal dialog that runs one scanned ticket through a Koin-provided view model and renders
 * the view matching the resulting state. A launched effect keyed on secret and scan timestamp
 * resets the view model, handles the ticket and reports each final state to the caller. The unpaid
 * and questions views re-run that handling through the same helper, with ignoreUnpaid set and, for
 * questions, the given answers. A second effect, keyed on timestamp and result state, focuses the
 * panel and runs the 30-second countdown whose progress the result views display. Local errors
 * from the view model are shown in an ErrorDialog composed outside the main Dialog.
 */
package eu.dalmedex.scan.tickets.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import com.composables.core.Dialog
import com.composables.core.DialogPanel
import com.composables.core.DialogProperties
import com.composables.core.Scrim
import com.composables.core.rememberDialogState
import eu.dalmedex.desktop.app.ui.ErrorDialog
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.scan.tickets.data.DismissBehavior
import eu.dalmedex.scan.tickets.data.ResultState
import eu.dalmedex.scan.tickets.data.dismissBehavior
import java.util.logging.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.viewmodel.koinViewModel
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.badge_printing_not_available

/**
 * Used in the shown code only to log the expiry of the auto-dismiss timer.
 */
private val log = Logger.getLogger("TicketHandlingDialog")

/**
 * Ticket handling dialog. Handles the scanned ticket, renders the result views,
 * auto-dismisses after 30 seconds where the result allows it, and surfaces local errors via the ErrorDialog.
 *
 * Space/Escape dismiss results that auto-dismiss; Escape alone dismisses results that require user interaction.
 *
 * @param secret The QR code secret to handle.
 * @param scanTimestamp Timestamp of the scan; a new value restarts handling, even for the same secret.
 * @param onDismiss Callback invoked when the dialog is dismissed.
 * @param onResultStateChanged Callback invoked with every final (neither empty nor loading) result state.
 */
@Preview
@Composable
fun TicketHandlingDialog(
    secret: String?,
    scanTimestamp: Long,
    onDismiss: () -> Unit,
    onResultStateChanged: (ResultState) -> Unit = {},
) {
    val viewModel = koinViewModel<TicketHandlingDialogViewModel>()
    // Each of these three flows is collected as Compose state, so every emission recomposes the
    // dialog with the new value.
    val uiState by viewModel.uiState.collectAsState()
    val uiBlinkSpecialTickets by viewModel.uiBlinkSpecialTickets.collectAsState()
    val localTicketHandlingErrors by viewModel.localTicketHandlingErrors.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val dialogState = rememberDialogState(true)
    // Countdown fraction passed to the result views: it falls from 1f toward 0f during an
    // auto-dismiss countdown and is put back to 1f for any other dismiss behavior.
    var remainingTimeProgress by remember { mutableStateOf(1f) }

    // Reset ViewModel state and process when secret/timestamp changes
    LaunchedEffect(secret, scanTimestamp) {
        // Resetting first keeps the previous scan's result from showing for the new one. A change
        // of either key cancels this coroutine and starts a fresh one, even when the secret is
        // unchanged.
        viewModel.resetTicketHandlingState()
        handleTicketAndReportResult(viewModel, secret, onResultStateChanged)
    }

    // Auto-dismiss timer (30 seconds for AutoDismiss results).
    // Also requests focus on the dialog panel whenever a result is shown, so that the
    // Space/Escape key handler on the panel receives events.
    val focusRequester = remember { FocusRequester() }
    // Any change of result state cancels a running countdown and starts the effect again. A new
    // scan timestamp restarts it even when the new state equals the old one.
    LaunchedEffect(scanTimestamp, uiState.resultState) {
        // Request focus whenever a result is showing.
        if (uiState.resultState != ResultState.EMPTY && uiState.resultState != ResultState.LOADING) {
            focusRequester.requestFocus()
        }
        // 30_000 / 100 gives 300 steps; after 30 steps, elapsed is 3_000 and progress is 1 -
        // 3000/30000 = 0.9.
        if (uiState.resultState.dismissBehavior() == DismissBehavior.AutoDismiss) {
            val totalDuration = 30_000L
            val updateInterval = 100L
            var elapsed = 0L
            while (elapsed < totalDuration) {
                delay(updateInterval)
                elapsed += updateInterval
                remainingTimeProgress = 1f - (elapsed.toFloat() / totalDuration.toFloat())
            }
            log.info("AutoScan: 30s auto-dismiss timer expired")
            // Reached only if neither key changed during the whole countdown, because such a
            // change cancels the coroutine inside delay.
            onDismiss()
        } else {
            // Without this, a partly run countdown would leave a stale fraction for a result that
            // does not auto-dismiss.
            remainingTimeProgress = 1f
        }
    }

    // Reset ViewModel state when the dialog is disposed.
    DisposableEffect(Unit) {
        onDispose {
            // Clears the view model's state when the dialog leaves composition, so the next dialog
            // does not open on an old result.
            viewModel.resetTicketHandlingState()
        }
    }

    Dialog(dialogState, DialogProperties(true, true), onDismiss) {
        Scrim()
        // Re-created when uiState changes, so the handler always decides by the current result
        // state rather than by the state from the first composition.
        val onPreviewKey = remember(uiState, onDismiss) {
            { keyEvent: KeyEvent ->
                if (keyEvent.type != KeyEventType.KeyDown) {
                    false
                } else {
                    when (uiState.resultState.dismissBehavior()) {
                        DismissBehavior.AutoDismiss -> {
                            if (keyEvent.key == Key.Spacebar || keyEvent.key == Key.Escape) {
                                onDismiss(); true
                            } else false
                        }

                        DismissBehavior.RequiresUserInteraction -> {
                            if (keyEvent.key == Key.Escape) {
                                onDismiss(); true
                            } else false
                        }

                        // Transient results consume no keys, so Space and Escape pass on
                        // unhandled.
                        DismissBehavior.Transient -> false
                    }
                }
            }
        }
        // The modifier order matters: focusRequester and focusable must sit on the same node as
        // onPreviewKeyEvent, so that requestFocus in the countdown effect gives this handler the
        // key events.
        DialogPanel(
            Modifier
                .displayCutoutPadding()
                .systemBarsPadding()
                .widthIn(min = 280.dp, max = 560.dp)
                .padding(20.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, Color(0xFFDFE2E4), RoundedCornerShape(12.dp))
                .background(Color.White)
                // Bound to the focusRequester (see LaunchedEffect above) and kept focusable so that
                // onPreviewKeyEvent receives Space/Escape.
                .focusRequester(focusRequester)
                .focusable()
                .onPreviewKeyEvent(onPreviewKey)
        ) {
            val resultState = uiState.resultState
            // Remembered per view model, so the three result views receive the same lambda
            // instance across recompositions.
            val onPrintBadges = remember(viewModel) {
                { viewModel.printBadges() }
            }
            // An exhaustive when over ResultState; adding a new state forces a branch here.
            when (resultState) {
                ResultState.EMPTY -> {
                    // Nothing to show yet.
                }

                ResultState.LOADING -> {
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator()
                    }
                }

                ResultState.ERROR -> {
                    TicketFailure(
                        uiState = uiState,
                        onPrintBadges = onPrintBadges,
                        remainingTimeProgress = remainingTimeProgress,
                        uiBlinkSpecialTickets = uiBlinkSpecialTickets,
                    )
                }

                ResultState.DIALOG_UNPAID -> {
                    // Re-runs handling for the same secret with ignoreUnpaid = true in the
                    // composition's scope, so the launched job is cancelled if the dialog leaves
                    // composition first.
                    val onConfirm = remember<() -> Unit>(coroutineScope, viewModel, secret, onResultStateChanged) {
                        {
                            coroutineScope.launch {
                                handleTicketAndReportResult(
                                    viewModel,
                                    secret,
                                    onResultStateChanged,
                                    ignoreUnpaid = true
                                )
                            }
                        }
                    }
                    // Cancelling simply dismisses the dialog; the pending ticket is not handled
                    // again.
                    UnpaidDialogView(
                        uiState = uiState,
                        onConfirm = onConfirm,
                        onCancel = onDismiss,
                    )
                }

                ResultState.DIALOG_QUESTIONS -> {
                    // Answers go back with ignoreUnpaid also set to true, so submitting answers
                    // never stops at the unpaid prompt.
                    val onAnswers = remember<(List<Answer>) -> Unit>(coroutineScope, viewModel, secret, onResultStateChanged) {
                        { answers: List<Answer> ->
                            coroutineScope.launch {
                                handleTicketAndReportResult(
                                    viewModel,
                                    secret,
                                    onResultStateChanged,
                                    answers = answers,
                                    ignoreUnpaid = true
                                )
                            }
                        }
                    }
                    QuestionsDialogView(
                        uiState = uiState,
                        onAnswers = onAnswers,
                        onCancel = onDismiss,
                    )
                }

                ResultState.WARNING -> {
                    TicketWarning(
                        uiState = uiState,
                        onPrintBadges = onPrintBadges,
                        remainingTimeProgress = remainingTimeProgress,
                        uiBlinkSpecialTickets = uiBlinkSpecialTickets,
                    )
                }

                // Entry and exit successes share one view; TicketSuccess receives uiState and can
                // tell them apart from it.
                ResultState.SUCCESS, ResultState.SUCCESS_EXIT -> {
                    TicketSuccess(
                        uiState = uiState,
                        onPrintBadges = onPrintBadges,
                        remainingTimeProgress = remainingTimeProgress,
                        uiBlinkSpecialTickets = uiBlinkSpecialTickets,
                    )
                }
            }
        }
    }

    // Handle local ticket handling errors via ErrorDialog.
    when (val errors = localTicketHandlingErrors) {
        is TicketHandlingErrors.None -> {}

        is TicketHandlingErrors.Error -> {
            // Every local error gets this same title; only the message changes, taken from the
            // error's own string resource.
            val title = stringResource(Res.string.badge_printing_not_available)
            val message = stringResource(errors.message)
            val onDismissError = remember(viewModel) {
                { viewModel.dismissError() }
            }
            // The error dialog is composed alongside the ticket dialog, so it can appear while a
            // result is still showing.
            ErrorDialog(title, message, onDismissError)
        }
    }
}

/**
 * Suspends until handleTicket returns, then reads the result state as it stands at that moment; so
 * the state reported is whatever uiState holds once handling has finished.
 */
private suspend fun handleTicketAndReportResult(
    viewModel: TicketHandlingDialogViewModel,
    secret: String?,
    onResultStateChanged: (ResultState) -> Unit,
    answers: List<Answer>? = null,
    ignoreUnpaid: Boolean = false,
) {
    viewModel.handleTicket(secret, answers = answers, ignoreUnpaid = ignoreUnpaid)
    val state = viewModel.uiState.value.resultState
    // EMPTY and LOADING are filtered out, so callers only see final outcomes. A repeated identical
    // outcome, for example a second ERROR after the unpaid confirm, is reported again on each
    // call.
    if (state != ResultState.EMPTY && state != ResultState.LOADING) {
        onResultStateChanged(state)
    }
}
