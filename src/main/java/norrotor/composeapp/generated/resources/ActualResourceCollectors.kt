/*
 * Builds, on first access, one read-only map per resource kind from resource key to Compose
 * resource, exposed as extensions on Res. Each map starts empty and is filled by the collector
 * functions for that kind. It sits behind a lazy delegate, whose default mode synchronizes
 * initialization, so the filling runs once per process.
 */
package norrotor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

private val allDrawableResourcesLazy = lazy {
  val map = mutableMapOf<String, DrawableResource>()
  _collectCommonMainDrawable0Resources(map)
  map
}
public actual val Res.allDrawableResources: Map<String, DrawableResource> by allDrawableResourcesLazy

private val allStringResourcesLazy = lazy {
  val map = mutableMapOf<String, StringResource>()
  // All three string collectors write into the same map, in this order.
  _collectCommonMainString0Resources(map)
  _collectCommonMainString1Resources(map)
  _collectCommonMainString2Resources(map)
  map
}
public actual val Res.allStringResources: Map<String, StringResource> by allStringResourcesLazy

private val allStringArrayResourcesLazy = lazy {
  val map = mutableMapOf<String, StringArrayResource>()
  _collectCommonMainArray0Resources(map)
  map
}
public actual val Res.allStringArrayResources: Map<String, StringArrayResource> by
    allStringArrayResourcesLazy

private val allPluralStringResourcesLazy = lazy {
  val map = mutableMapOf<String, PluralStringResource>()
  _collectCommonMainPlurals0Resources(map)
  map
}
public actual val Res.allPluralStringResources: Map<String, PluralStringResource> by
    allPluralStringResourcesLazy

private val allFontResourcesLazy = lazy {
  // No font collector is called, so this map stays empty.
  val map = mutableMapOf<String, FontResource>()
  map
}
public actual val Res.allFontResources: Map<String, FontResource> by allFontResourcesLazy
