/*
 * Logs the user out, then replaces the current screen with the welcome route.
 */
package eu.dalmedex.scan.settings.presentation

import androidx.navigation.NavHostController

import eu.dalmedex.desktop.app.navigation.Route

internal suspend fun logoutAction(
    viewModel: SettingsViewModel, navHostController: NavHostController
) {
    viewModel.logout()
    // Pops the current entry first so going back from welcome does not return to it.
    navHostController.popBackStack()
    navHostController.navigate(Route.Welcome.route)
}
