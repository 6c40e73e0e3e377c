/*
 * Wraps screen content in a Surface with 8 dp rounded corners over the brand dark colour; unlike
 * ScreenRoot, it adds no padding.
 */
package eu.dalmedex.desktop.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ScreenContentRoot(content: @Composable () -> Unit) {
    Surface(
        modifier = Modifier.background(asColor(CustomColor.BrandDark)),
        shape = RoundedCornerShape(8.dp), content = content
    )
}
