/*
 * Declares the maps that look up every resource kind by name as expect properties, which each
 * platform source set must supply with an actual. It also declares two collectors that add
 * nothing.
 */
package norrotor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Gives run-time lookup of a drawable by its name string, as an alternative to its generated
 * property.
 */
expect val Res.allDrawableResources: Map<String, DrawableResource>

expect val Res.allStringResources: Map<String, StringResource>

expect val Res.allStringArrayResources: Map<String, StringArrayResource>

expect val Res.allPluralStringResources: Map<String, PluralStringResource>

expect val Res.allFontResources: Map<String, FontResource>

/** The app has no string arrays or plurals; these collectors have nothing to add. */
internal fun _collectCommonMainArray0Resources(map: MutableMap<String, StringArrayResource>) = Unit

internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) = Unit
