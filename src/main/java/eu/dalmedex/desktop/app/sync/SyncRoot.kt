/*
 * Wraps the app content in a full-size box that hands the sync view model to all descendants and,
 * when that model says so, lays a progress panel over the bottom-start corner. Each route change
 * is passed to the model, and leaving composition cancels the model's sync loop.
 */
package eu.dalmedex.desktop.app.sync

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SyncRoot(
    navHostController: NavHostController,
    content: @Composable () -> Unit
) {
    val viewModel = koinViewModel<SyncRootService>()
    val syncState by viewModel.syncState.collectAsState()
    val navBackStackEntry by navHostController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    // Keyed on the route, so it runs again after each navigation; a null route (no back-stack
    // entry yet) is not passed on, which leaves the service's loop waiting.
    LaunchedEffect(currentRoute) {
        currentRoute?.let { route ->
            viewModel.onRouteChanged(route)
        }
    }

    // Keyed on Unit, so it is set up once; the cancelled job is never recreated, so syncing stays
    // stopped for this view model even if SyncRoot composes again.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.skipFutureSyncs()
        }
    }

    val showMainSyncProgress by viewModel.showMainSyncProgress.collectAsState()

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Descendants read the service through LocalSyncRootService, which throws outside this
        // provider.
        CompositionLocalProvider(LocalSyncRootService provides viewModel) {
            content()
        }

        if (showMainSyncProgress) {
            SyncProgressPanel(
                modifier = Modifier.align(Alignment.BottomStart),
            ) {
                SyncProgressView(syncState)
            }
        }
    }
}
