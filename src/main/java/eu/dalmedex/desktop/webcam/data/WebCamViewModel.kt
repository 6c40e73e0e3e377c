package eu.dalmedex.desktop.webcam.data

import androidx.lifecycle.ViewModel
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import java.awt.image.BufferedImage
import kotlinx.coroutines.flow.StateFlow

data class Video(val name: String)

class ImageData(val image: BufferedImage)

data class WebCamUiState(val selectedVideo: Video? = null, val availableVideos: List<Video>? = null)

class WebCamViewModel(private val config: DataStoreConfigStore) : ViewModel() {
    val uiState: StateFlow<WebCamUiState> = TODO()
    val availableImageData: StateFlow<ImageData?> = TODO()

    fun load() { TODO() }

    fun selectVideo(video: Video) { TODO() }

    /** Writes the current frame to a file and returns its path. */
    fun savePhoto(): String = TODO()
}
