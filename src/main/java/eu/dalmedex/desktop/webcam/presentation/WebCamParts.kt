package eu.dalmedex.desktop.webcam.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import eu.dalmedex.desktop.webcam.data.WebCamViewModel

fun webCamDispose(viewModel: WebCamViewModel) { TODO() }

suspend fun focusOnStart(focusRequester: FocusRequester) { TODO() }

@Composable
fun WebCamPhotoIcon() { TODO() }

@Composable
fun WebCamCancelIcon() { TODO() }
