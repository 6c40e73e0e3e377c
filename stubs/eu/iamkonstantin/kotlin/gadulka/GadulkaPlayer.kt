// Stand-in for eu.iamkonstantin.kotlin:gadulka's player (not served here), on javax.sound.sampled.
package eu.iamkonstantin.kotlin.gadulka

import java.net.URI
import java.util.logging.Level
import java.util.logging.Logger
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.Clip

class GadulkaPlayer {
    private var clip: Clip? = null

    /** Plays the sound at [url]; a machine without an audio line logs the failure and stays silent. */
    fun play(url: String) {
        release()
        try {
            clip = AudioSystem.getClip().apply {
                open(AudioSystem.getAudioInputStream(URI(url).toURL()))
                start()
            }
        } catch (e: Exception) {
            Logger.getLogger("GadulkaPlayer").log(Level.WARNING, "Cannot play $url", e)
        }
    }

    fun release() {
        clip?.close()
        clip = null
    }
}
