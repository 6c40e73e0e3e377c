package eu.dalmedex.scan.stats.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun EventStatsScreen(navHostController: NavHostController) { TODO() }
