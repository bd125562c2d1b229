/*
 * Draws a VOD's watched share as a horizontal bar, with its length text after it, in one
 * vertically centred row.
 */
package unnamed

import android.view.Gravity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody2Regular
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/** The watched part ([position], ms) of a VOD of [length] ("HH:MM:SS") as a bar, with the length beside it. */
@Composable
fun StbVodProgressIndicator(length: String, position: Long, modifier: Modifier, lengthModifier: Modifier, textGravity: Int) {
    // Folds each colon part into seconds, then converts to ms: "01:30:00" gives 1, then 90, then
    // 5400 s, so 5,400,000 ms. A part that isn't a number counts as 0.
    val total = length.split(":").fold(0L) { acc, part -> acc * 60 + (part.trim().toLongOrNull() ?: 0L) } * 1000L
    // The percentage watched, clamped to 0..100: a position of 2,700,000 ms against that length
    // gives 50f. A zero length gives 0f rather than dividing by zero.
    val progress = if (total > 0L) (position * 100f / total).coerceIn(0f, 100f) else 0f
    val colors = getStbAppColors()
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(getAppDimens().value12dp), verticalAlignment = Alignment.CenterVertically) {
        Canvas(Modifier.weight(1f).height(getAppDimens().value4dp), onDraw = StbVodProgressIndicatorDraw(progress, colors.material.surfaceVariant, colors.material.primary))
        // Only Gravity.END aligns the text to the end; any other value aligns it to the start.
        StbTextBody2Regular(length, lengthModifier, textAlign = if (textGravity == Gravity.END) TextAlign.End else TextAlign.Start)
    }
}
