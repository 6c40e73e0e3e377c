/*
 * Lists the navigation destinations; each string is the route key Root registers.
 */
package eu.dalmedex.desktop.app.navigation

sealed class Route(val route: String) {
    data object Welcome : Route("welcome")
    data object Main : Route("main")
    data object Settings : Route("settings")
    data object EventStats : Route("event_stats")
}
