/*
 * Shows per-list check-in statistics: a header with a back button, then either a spinner while
 * EventStatsViewModel loads, its error message, or one row per stored selection with its ticket
 * count and checked-in count. The screen starts the loading itself when it enters composition.
 */
package eu.dalmedex.scan.stats.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import eu.dalmedex.desktop.app.ui.CustomColor
import eu.dalmedex.desktop.app.ui.ListDivider
import eu.dalmedex.desktop.app.ui.ScreenContentRoot
import eu.dalmedex.desktop.app.ui.SelectListRow
import eu.dalmedex.desktop.app.ui.asColor
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.action_stats
import norrotor.composeapp.generated.resources.back
import norrotor.composeapp.generated.resources.stats_checked_in
import norrotor.composeapp.generated.resources.stats_tickets
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun EventStatsScreen(navHostController: NavHostController) {
    val viewModel = koinViewModel<EventStatsViewModel>()
    val uiState by viewModel.uiState.collectAsState()
    val white = CustomColor.White.asColor()
    // Keyed on Unit, so it runs once each time the screen enters composition rather than on each
    // recomposition; returning to the screen reloads.
    LaunchedEffect(Unit) { viewModel.reload() }

    Column {
        Row(Modifier.fillMaxWidth().background(CustomColor.BrandDark.asColor()).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // navigateUp goes back to whichever screen opened the stats.
            IconButton(onClick = { navHostController.navigateUp() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(Res.string.back), tint = white)
            }
            Text(stringResource(Res.string.action_stats), color = white)
        }
        ScreenContentRoot {
            Column(Modifier.fillMaxSize()) {
                when (val state = uiState) {
                    // Loading and error states replace the whole list; a Loaded state with no
                    // lists shows no rows.
                    EventStatsUiState.Loading -> SelectListRow { CircularProgressIndicator() }
                    is EventStatsUiState.Error -> SelectListRow { Text(state.message, color = CustomColor.BrandRed.asColor()) }
                    is EventStatsUiState.Loaded -> state.lists.forEachIndexed { index, (selection, status) ->
                        SelectListRow {
                            Column {
                                Text("${selection.name} – ${selection.listName}", fontWeight = FontWeight.Bold)
                                // The counts are passed as format arguments to the string
                                // resources, which place them in the text.
                                Text(stringResource(Res.string.stats_tickets, status.positions))
                                Text(stringResource(Res.string.stats_checked_in, status.checkedIn))
                            }
                        }
                        ListDivider(index, state.lists.lastIndex)
                    }
                }
            }
        }
    }
}
