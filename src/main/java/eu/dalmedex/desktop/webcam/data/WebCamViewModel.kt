/*
 * Lists cameras and feeds a preview of the chosen one as a stream of frames, putting the camera
 * preferred in settings first. load resets the state, reads camera names off the main thread, then
 * selects the first. selectVideo cancels any running preview, shows one frame at once, then
 * replaces it every 100 ms until stopped or the view model is cleared. savePhoto writes the latest
 * frame to a PNG in the temp folder.
 */
package eu.dalmedex.desktop.webcam.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stubdevices.StandInCamera

data class Video(val name: String)

class ImageData(val image: BufferedImage)

/**
 * availableVideos is null until listing finishes; an empty list means no camera was found.
 */
data class WebCamUiState(val selectedVideo: Video? = null, val availableVideos: List<Video>? = null)

class WebCamViewModel(private val config: DataStoreConfigStore) : ViewModel() {
    private val state = MutableStateFlow(WebCamUiState())
    val uiState: StateFlow<WebCamUiState> = state
    private val frames = MutableStateFlow<ImageData?>(null)
    val availableImageData: StateFlow<ImageData?> = frames
    private var preview: Job? = null

    /** Lists the cameras, the preferred one first, and shows the first one's preview. */
    fun load() {
        state.value = WebCamUiState()
        viewModelScope.launch {
            val videos = withContext(Dispatchers.IO) { StandInCamera.list() }.map(::Video)
                .sortedByDescending { it.name == config.preferredCameraName }
            state.value = WebCamUiState(availableVideos = videos)
            videos.firstOrNull()?.let(::selectVideo)
        }
    }

    fun selectVideo(video: Video) {
        // Cancelling first means only one frame loop runs at a time.
        stopPreview()
        frames.value = ImageData(StandInCamera.frame(video.name))
        state.update { it.copy(selectedVideo = video) }
        // viewModelScope cancels this loop when the view model is cleared.
        preview = viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                // About ten frames a second, plus the time each grab takes.
                delay(100)
                frames.value = ImageData(StandInCamera.frame(video.name))
            }
        }
    }

    fun stopPreview() {
        preview?.cancel()
    }

    /** Writes the current frame to a file and returns its path. */
    fun savePhoto(): String {
        // Each call makes a new file with the photo- prefix in the system temp folder.
        val file = File.createTempFile("photo-", ".png")
        // Requires a selected camera; before selectVideo, frames is null and this throws.
        ImageIO.write(frames.value!!.image, "png", file)
        return file.absolutePath
    }
}
