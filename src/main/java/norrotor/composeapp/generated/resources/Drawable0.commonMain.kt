/*
 * Declares the app's PNG drawables as lazily built resource handles and registers all of them by
 * name in a lookup map.
 */
@file:OptIn(InternalResourceApi::class)

package norrotor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.DrawableResource

/**
 * The id drops the extension, so ic_result_error.png becomes drawable:ic_result_error; the single
 * item has no qualifiers and -1 for offset and size, unlike the strings, which name a byte range
 * in a shared file.
 */
private fun drawable(file: String) = DrawableResource(
    "drawable:" + file.substringBefore('.'), setOf(ResourceItem(setOf(), "composeResources/norrotor.composeapp.generated.resources/drawable/$file", -1, -1))
)

/**
 * Each handle is built once, on first access, and reused after that.
 */
val Res.drawable.ic_calendar_add_on_24dp: DrawableResource by lazy { drawable("ic_calendar_add_on_24dp.png") }
val Res.drawable.ic_calendar_add_on_dark_24dp: DrawableResource by lazy { drawable("ic_calendar_add_on_dark_24dp.png") }
val Res.drawable.ic_result_error: DrawableResource by lazy { drawable("ic_result_error.png") }
val Res.drawable.ic_result_success: DrawableResource by lazy { drawable("ic_result_success.png") }
val Res.drawable.ic_result_warning: DrawableResource by lazy { drawable("ic_result_warning.png") }
val Res.drawable.ic_warning_white_24dp: DrawableResource by lazy { drawable("ic_warning_white_24dp.png") }

/**
 * Fills the map with all six drawables under their names without extension; reading each property
 * here builds any handle not yet built.
 */
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
    map.put("ic_calendar_add_on_24dp", Res.drawable.ic_calendar_add_on_24dp)
    map.put("ic_calendar_add_on_dark_24dp", Res.drawable.ic_calendar_add_on_dark_24dp)
    map.put("ic_result_error", Res.drawable.ic_result_error)
    map.put("ic_result_success", Res.drawable.ic_result_success)
    map.put("ic_result_warning", Res.drawable.ic_result_warning)
    map.put("ic_warning_white_24dp", Res.drawable.ic_warning_white_24dp)
}
