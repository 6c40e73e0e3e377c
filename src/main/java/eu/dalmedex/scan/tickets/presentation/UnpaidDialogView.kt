package eu.dalmedex.scan.tickets.presentation

import androidx.compose.runtime.Composable

@Composable
fun UnpaidDialogView(uiState: TicketHandlingUiState, onConfirm: () -> Unit, onCancel: () -> Unit) { TODO() }
