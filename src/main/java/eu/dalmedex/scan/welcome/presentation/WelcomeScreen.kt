package eu.dalmedex.scan.welcome.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun WelcomeScreen(navHostController: NavHostController) { TODO() }
