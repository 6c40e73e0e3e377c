/*
 * Groups generated resource accessors under nested objects per kind. It turns paths relative to
 * this module's resource folder into byte reads and URIs.
 */
package norrotor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

public object Res {
  public object drawable

  public object string

  public object array

  public object plurals

  public object font

  /**
   * The path is joined without changes, e.g. "files/a.png" reads
   * "composeResources/norrotor.composeapp.generated.resources/files/a.png".
   */
  @OptIn(InternalResourceApi::class)
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/norrotor.composeapp.generated.resources/$path")

  /**
   * Uses the same prefix as readBytes, so a path resolves to the same resource in both.
   */
  @OptIn(InternalResourceApi::class)
  public fun getUri(path: String): String = getResourceUri("composeResources/norrotor.composeapp.generated.resources/$path")
}
