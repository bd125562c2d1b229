// Stand-in for androidx.tv:tv-material (not served): MaterialTheme holder and Text, on Compose material3.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The theme object the app hangs its own colour getters on. */
object MaterialTheme

@Composable
fun Text(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
    androidx.compose.material3.Text(text, modifier, color)

/** The content colour that a Surface gives its content: material3's, which the Surface here provides. */
val LocalContentColor get() = androidx.compose.material3.LocalContentColor
