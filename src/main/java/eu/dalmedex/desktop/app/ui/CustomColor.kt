/*
 * The app's brand palette as ARGB colors; both asColor functions just return the stored color.
 */
package eu.dalmedex.desktop.app.ui

import androidx.compose.ui.graphics.Color

enum class CustomColor(val color: Color) {
    BrandDark(Color(0xFF1B2A3A)),
    BrandLightGray(Color(0xFFE6E8EB)),
    BrandRed(Color(0xFFC62828)),
    BrandOrange(Color(0xFFE65100)),
    BrandGreen(Color(0xFF2E7D32)),
    White(Color.White);

    fun asColor(): Color = color
}

fun asColor(customColor: CustomColor): Color = customColor.color
