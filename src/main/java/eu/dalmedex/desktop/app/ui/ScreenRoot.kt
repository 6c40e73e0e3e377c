/*
 * Wraps a screen in a Surface on the brand dark colour; padding comes after background in the
 * modifier chain, so the 4 dp inset stays dark.
 */
package eu.dalmedex.desktop.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ScreenRoot(content: @Composable () -> Unit) {
    Surface(
        modifier = Modifier.background(asColor(CustomColor.BrandDark)).padding(4.dp),
        content = content
    )
}
