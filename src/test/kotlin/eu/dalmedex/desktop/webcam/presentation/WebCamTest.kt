/*
 * Drives the WebCam composable under the Compose UI test runner. One test stores a preferred
 * camera name, clicks both camera entries and then the shutter, and checks that the path passed to
 * onPhotoTaken names a file ImageIO can decode. The other test expects the no-cameras message.
 */
package eu.dalmedex.desktop.webcam.presentation

import eu.dalmedex.click
import eu.dalmedex.shows
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.performClick
import eu.dalmedex.TestApp
import eu.dalmedex.desktop.cache.applyPreferredCameraName
import java.io.File
import javax.imageio.ImageIO
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test

@OptIn(ExperimentalTestApi::class)
class WebCamTest {
    @Test
    fun preferredCameraFirstAndPhotoSaved() {
        TestApp(configured = false).use { app ->
            app.edit { applyPreferredCameraName(it, "Stand-in camera 2") }
            // Set by the onPhotoTaken callback during the UI run. It stays null if no photo is
            // taken, so the !! below then fails the test.
            var photo: String? = null
            runComposeUiTest {
                setContent { WebCam(onCancel = {}, onPhotoTaken = { photo = it }) }
                click("Stand-in camera 2")
                click("Stand-in camera 1")
                onNodeWithContentDescription("Take a photo").performClick()
            }
            assertNotNull(ImageIO.read(File(photo!!)))
        }
    }

    @Test
    fun noCamerasShowsMessage() {
        TestApp(configured = false).use {
            // An empty stub.cameras property must leave WebCam with nothing to list. System
            // properties are global to the JVM, so the finally block clears it even when the UI
            // run fails.
            System.setProperty("stub.cameras", "")
            try {
                runComposeUiTest {
                    setContent { WebCam(onCancel = {}, onPhotoTaken = {}) }
                    shows("No cameras available")
                }
            } finally {
                System.clearProperty("stub.cameras")
            }
        }
    }
}
