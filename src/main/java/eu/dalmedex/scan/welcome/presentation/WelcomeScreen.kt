/*
 * Collects a server address and a setup token, runs the view model's setup with them, and leaves
 * for the main screen once setup reports done. The text input lives in local composition state,
 * while the view model owns error, busy and done, which this screen only reads. Navigation is
 * driven by the done flag rather than by the button, so it happens only after a successful setup.
 */
package eu.dalmedex.scan.welcome.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import eu.dalmedex.desktop.app.navigation.Route
import eu.dalmedex.desktop.app.ui.CustomColor
import eu.dalmedex.desktop.app.ui.FieldTextInput
import eu.dalmedex.desktop.app.ui.asColor
import kotlinx.coroutines.launch
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.welcome_action_setup
import norrotor.composeapp.generated.resources.welcome_server_url
import norrotor.composeapp.generated.resources.welcome_setup_token
import norrotor.composeapp.generated.resources.welcome_title
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun WelcomeScreen(navHostController: NavHostController) {
    val viewModel = koinViewModel<WelcomeViewModel>()
    val error by viewModel.error.collectAsState()
    val busy by viewModel.busy.collectAsState()
    val done by viewModel.done.collectAsState()
    val scope = rememberCoroutineScope()
    // Kept in the composition, not the view model, so entered text is lost if this screen leaves
    // composition; both values are passed raw, and setup trims them.
    var url by remember { mutableStateOf("") }
    var token by remember { mutableStateOf("") }
    // Navigates from the composition, on the UI thread, whichever thread the store resumed on.
    LaunchedEffect(done) {
        // Popping Welcome inclusively removes it from the back stack, so going back from the main
        // screen does not return to setup.
        if (done) navHostController.navigate(Route.Main.route) { popUpTo(Route.Welcome.route) { inclusive = true } }
    }

    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(Res.string.welcome_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(Res.string.welcome_server_url))
        FieldTextInput(url, { url = it })
        Text(stringResource(Res.string.welcome_setup_token))
        FieldTextInput(token, { token = it })
        // Shown only while the view model holds an error; a later successful setup sets it back to
        // null.
        error?.let { Text(it, color = CustomColor.BrandRed.asColor()) }
        Button(
            onClick = { scope.launch { viewModel.setup(url, token) } },
            enabled = !busy,
        ) { Text(stringResource(Res.string.welcome_action_setup)) }
    }
}
