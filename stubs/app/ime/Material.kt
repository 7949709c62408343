// Source-form material3 composables under invented names in app.ime: ApprovalText = Text, CardButton = the clickable Surface, ScaffoldFrame = Surface,
// IconButton(painter, contentDescription, modifier, tint) = Icon (the call's arguments are Icon's, no onClick).
package app.ime

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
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
    onClick: () -> Any?,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color,
    content: @Composable () -> Unit,
) = Surface(onClick = { onClick() }, modifier = modifier, shape = shape, color = color, content = content)

@Composable
fun ScaffoldFrame(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color,
    content: @Composable () -> Unit,
) = Surface(modifier = modifier, shape = shape, color = color, content = content)

@Composable
fun IconButton(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = Icon(painter = painter, contentDescription = contentDescription, modifier = modifier, tint = tint)
