package eu.dalmedex.scan.main.presentation.toolbar

import androidx.compose.runtime.Composable
import eu.dalmedex.scan.main.presentation.MainViewModel

/** The settings and stats buttons show only when their callbacks are given. */
@Composable
fun MainToolbar(
    viewModel: MainViewModel,
    onOpenSettingsButtonClicked: (() -> Unit)? = null,
    onOpenStatsButtonClicked: (() -> Unit)? = null,
) { TODO() }
