/*
 * Small shared pieces for lists and the header. There is a divider placed between rows, a
 * full-width row with a minimum height and vertically centered content, and the logo with the app
 * name in white.
 */
package eu.dalmedex.desktop.app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.app_name
import org.jetbrains.compose.resources.stringResource

/** A divider below every row but the last. */
@Composable
fun ListDivider(index: Int, lastIndex: Int) {
    if (index < lastIndex) HorizontalDivider()
}

@Composable
fun SelectListRow(content: @Composable RowScope.() -> Unit) {
    // heightIn keeps rows at least 56dp tall even with short content, while taller content still
    // grows the row.
    Row(
        Modifier.fillMaxWidth().heightIn(min = 56.dp).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Composable
fun Logo() {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Loaded by classpath resource path; no content description because the text beside it
        // already names the app.
        Image(painterResource("dalmedex_app_icon.png"), contentDescription = null, modifier = Modifier.size(32.dp))
        Text(stringResource(Res.string.app_name), color = CustomColor.White.asColor(), style = MaterialTheme.typography.titleMedium)
    }
}
