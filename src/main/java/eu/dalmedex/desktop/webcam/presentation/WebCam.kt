/*
 * Shows a camera picker and a live preview, and lets the user take a photo. WebCam gets a
 * WebCamViewModel through Koin and collects its uiState and availableImageData as Compose state,
 * so it recomposes when either one emits. The selected video and the device names go to Toolbar,
 * which reports a chosen name back; WebCam then resolves that name to a Video and calls
 * selectVideo. VideoSurface draws the latest frame. A photo is saved through savePhoto, either by
 * the round button or by Enter, and the returned path goes to onPhotoTaken. A device named "-"
 * gets no capture, no preview and no picker.
 */
package eu.dalmedex.desktop.webcam.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Face
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import eu.dalmedex.desktop.app.ui.CustomColor
import eu.dalmedex.desktop.app.ui.Logo
import eu.dalmedex.desktop.app.ui.Tooltip
import eu.dalmedex.desktop.app.ui.asColor
import eu.dalmedex.desktop.webcam.data.ImageData
import eu.dalmedex.desktop.webcam.data.Video
import eu.dalmedex.desktop.webcam.data.WebCamViewModel
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.cancel
import norrotor.composeapp.generated.resources.no_available_cameras
import norrotor.composeapp.generated.resources.select_camera
import norrotor.composeapp.generated.resources.take_a_photo

/**
 * Hosts the whole camera screen; onCancel is wired straight to the toolbar's cancel button, and
 * onPhotoTaken receives the String returned by savePhoto.
 */
@Composable
fun WebCam(onCancel: () -> Unit, onPhotoTaken: (filepath: String) -> Unit) {
    val viewModel = koinViewModel<WebCamViewModel>()
    val uiState by viewModel.uiState.collectAsState()
    val availableImageData by viewModel.availableImageData.collectAsState()

    val selectedDevice = uiState.selectedVideo
    val availableDevices = uiState.availableVideos

    // Keyed on Unit, so it runs once per entry into composition and not on recomposition: it waits
    // 50 ms, then asks the view model to load.
    LaunchedEffect(Unit) {
        delay(50)
        viewModel.load()
    }

    // When WebCam leaves composition, webCamDispose gets the same view model instance that load
    // was called on.
    DisposableEffect(Unit) {
        onDispose {
            webCamDispose(viewModel)
        }
    }

    val focusRequester = remember { FocusRequester() }
    // True only for a non-null selection whose name isn't "-"; both the Enter handler and the
    // capture button check it, so without such a selection neither one saves a photo.
    val canTakePhoto = selectedDevice != null && selectedDevice.name != "-"

    // The Surface carries the requester and is made focusable so it can hold focus; without focus,
    // onPreviewKeyEvent would never see Enter.
    Surface(
        modifier = Modifier
            .focusRequester(focusRequester)
            .focusable()
            .onPreviewKeyEvent { keyEvent ->
                // Enter takes a photo when a real camera is selected
                if (keyEvent.type != KeyEventType.KeyDown) {
                    // Only key-down is handled, so one press saves one photo rather than one on
                    // down and another on up; returning false leaves the event to other handlers.
                    false
                } else when (keyEvent.key) {
                    Key.Enter, Key.NumPadEnter -> {
                        if (canTakePhoto) {
                            onPhotoTaken(viewModel.savePhoto())
                            // Returning true consumes Enter once the photo has been saved, so the
                            // key isn't passed on.
                            true
                        } else {
                            false
                        }
                    }

                    else -> false
                }
            }
    ) {
        // Hands the requester to focusOnStart once, from inside the Surface that carries the
        // focusRequester modifier.
        LaunchedEffect(Unit) {
            focusOnStart(focusRequester)
        }

        Column(modifier = Modifier.fillMaxSize()) {
            // Toolbar only knows names, so the callback maps a name back to the first Video with
            // that name; if two devices share a name the first one wins, and a name not in the
            // list does nothing.
            Toolbar(
                selectedDevice?.name,
                availableDevices?.map { it.name },
                onDeviceSelect = { selectedDeviceName ->
                    availableDevices
                        ?.find { it.name == selectedDeviceName }
                        ?.let { viewModel.selectVideo(it) }
                },
                onCancel = onCancel
            )
            // The preview and the overlay column are stacked in one Box, so the button or the
            // message is drawn over the image.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                VideoSurface(selectedDevice, availableImageData)

                Column(modifier = Modifier.padding(bottom = 24.dp)) {
                    // The weighted Spacer pushes the button or the message to the bottom of the
                    // column, 24 dp above the edge.
                    Spacer(Modifier.weight(1f))
                    // canTakePhoto is checked first. The no-camera text shows only for an empty,
                    // non-null list; a null list means the toolbar is showing its progress bar
                    // instead, and in any other case nothing is drawn here.
                    when {
                        canTakePhoto -> {
                            Tooltip(text = stringResource(Res.string.take_a_photo)) {
                                IconButton(
                                    onClick = { onPhotoTaken(viewModel.savePhoto()) },
                                    modifier = Modifier
                                        .background(
                                            color = asColor(CustomColor.BrandDark),
                                            shape = CircleShape,
                                        )
                                        .padding(8.dp)
                                ) {
                                    WebCamPhotoIcon()
                                }
                            }
                        }

                        availableDevices != null && availableDevices.isEmpty() -> {
                            Text(
                                stringResource(Res.string.no_available_cameras),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.titleLarge,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Top bar with the logo, a camera picker and a cancel button; expanded is local state that opens
 * and closes the dropdown.
 */
@Composable
fun Toolbar(
    selectedDevice: String?,
    availableDeviceNames: List<String>?,
    onDeviceSelect: (String) -> Unit,
    onCancel: () -> Unit
) {
    var expanded by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(asColor(CustomColor.BrandDark))
            .padding(16.dp)
        ,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Logo()
        Spacer(Modifier.weight(1f))

        when {
            // While the list is null, a progress bar takes the picker's place.
            availableDeviceNames == null -> {
                DeviceListLoading()
            }

            // The picker appears only for a non-empty list while the selection isn't "-"; an empty
            // list or a "-" selection falls to the empty else branch and leaves just the logo and
            // cancel.
            availableDeviceNames.isNotEmpty() && selectedDevice != "-"-> {
                Box(contentAlignment = Alignment.TopStart) {
                    Button(
                        onClick = { expanded = true },
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        Row {
                            // With nothing selected yet, the button shows the select_camera text.
                            Text(text = selectedDevice ?: stringResource(Res.string.select_camera))
                            Icon(
                                imageVector = Icons.Filled.ArrowDropDown,
                                contentDescription = null,
                                tint = asColor(CustomColor.White)
                            )
                        }
                    }
                    DropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false }
                    ) {
                        // Each item reports its name and then closes the menu; the item whose name
                        // equals the current selection gets a check icon and the others a face
                        // icon.
                        availableDeviceNames.forEach { deviceName ->
                            DropdownMenuItem(
                                text = { Text(text = deviceName) },
                                onClick = {
                                    onDeviceSelect(deviceName)
                                    expanded = false
                                },
                                leadingIcon = {
                                    if (deviceName == selectedDevice) {
                                        Icon(imageVector = Icons.Filled.Check, contentDescription = null)
                                    } else {
                                        Icon(imageVector = Icons.Filled.Face, contentDescription = null)
                                    }
                                }
                            )
                        }
                    }
                }
            }

            else -> { }
        }

        Tooltip(text = stringResource(Res.string.cancel)) {
            IconButton(onClick = onCancel) {
                WebCamCancelIcon()
            }
        }
    }
}

/**
 * Draws the newest frame scaled to fit, keeping its proportions. It draws nothing when the
 * selection is named "-" or when no frame has arrived; a null selection still shows a frame if one
 * exists.
 */
@Composable
private fun VideoSurface(selectedVideo: Video?, availableImageData: ImageData?) {
    if (selectedVideo?.name == "-") return
    if (availableImageData == null) return

    // Width over height: for example, 1280 by 720 gives about 1.78. It is passed to aspectRatio
    // with height constraints matched first, so a tall window leaves bars around the image instead
    // of stretching it.
    val imageRatio: Float = availableImageData.image.width.toFloat() / availableImageData.image.height

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // A new BitmapPainter is built from the frame on each recomposition, so every frame the
        // view model emits replaces the last one on screen.
        Image(
            painter = BitmapPainter(availableImageData.image.toComposeImageBitmap()),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(imageRatio, true),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Placeholder at the end of the toolbar row, shown while the device list is still null.
 */
@Composable
private fun DeviceListLoading() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        contentAlignment = Alignment.CenterEnd,
    ) {
        LinearProgressIndicator(
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}
