package eu.dalmedex.scan.settings.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun SettingsScreen(navHostController: NavHostController) { TODO() }
