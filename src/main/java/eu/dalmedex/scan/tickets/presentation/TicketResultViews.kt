package eu.dalmedex.scan.tickets.presentation

import androidx.compose.runtime.Composable

@Composable
fun TicketSuccess(uiState: TicketHandlingUiState, onPrintBadges: () -> Unit, remainingTimeProgress: Float, uiBlinkSpecialTickets: Boolean) { TODO() }

@Composable
fun TicketWarning(uiState: TicketHandlingUiState, onPrintBadges: () -> Unit, remainingTimeProgress: Float, uiBlinkSpecialTickets: Boolean) { TODO() }

@Composable
fun TicketFailure(uiState: TicketHandlingUiState, onPrintBadges: () -> Unit, remainingTimeProgress: Float, uiBlinkSpecialTickets: Boolean) { TODO() }
