/*
 * Small helpers shared by the webcam screens: stopping the view model's preview on dispose, moving
 * focus once the first frame is drawn, and the white photo and cancel icons, whose descriptions
 * come from string resources.
 */
package eu.dalmedex.desktop.webcam.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import eu.dalmedex.desktop.app.ui.CustomColor
import eu.dalmedex.desktop.app.ui.asColor
import eu.dalmedex.desktop.webcam.data.WebCamViewModel
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.cancel
import norrotor.composeapp.generated.resources.take_a_photo
import org.jetbrains.compose.resources.stringResource

fun webCamDispose(viewModel: WebCamViewModel) = viewModel.stopPreview()

suspend fun focusOnStart(focusRequester: FocusRequester) {
    // Waiting one frame lets the composition that holds the requester's focus target be laid out
    // before focus is asked for.
    withFrameNanos { }
    focusRequester.requestFocus()
}

@Composable
fun WebCamPhotoIcon() = Icon(Icons.Filled.PhotoCamera, stringResource(Res.string.take_a_photo), tint = CustomColor.White.asColor())

@Composable
fun WebCamCancelIcon() = Icon(Icons.Filled.Close, stringResource(Res.string.cancel), tint = CustomColor.White.asColor())
