// Source-form material3 composables under invented names in app.ime: ApprovalText = Text, CardButton = the clickable Surface, ScaffoldFrame = Surface.
package app.ime

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

@Composable
fun ApprovalText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) = Text(text = text, modifier = modifier, color = color, style = style)

@Composable
fun CardButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color,
    content: @Composable () -> Unit,
) = Surface(onClick = onClick, modifier = modifier, shape = shape, color = color, content = content)

@Composable
fun ScaffoldFrame(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color,
    content: @Composable () -> Unit,
) = Surface(modifier = modifier, shape = shape, color = color, content = content)
