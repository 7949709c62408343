// material3 Text, Surface and IconButton with an explicit composer and their $changed/$default masks unchanged. Text
// and Surface have mangled JVM names (inline-class parameters) that neither Kotlin nor javac can name, so they are
// called by reflection; IconButton's is plain, and Java calls it (IconButtonKtBridge).
package compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object Material3 {
    private val L = java.lang.Long.TYPE
    private val I = java.lang.Integer.TYPE
    private val Z = java.lang.Boolean.TYPE
    private val F = java.lang.Float.TYPE

    private fun Method.call(vararg args: Any?) {
        try {
            invoke(null, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /** TextKt.Text, the String overload (17 parameters). */
    private val text: Method by lazy {
        Class.forName("androidx.compose.material3.TextKt").getMethod(
            "Text--4IGK_g",
            String::class.java, Modifier::class.java, L, L, FontStyle::class.java, FontWeight::class.java,
            FontFamily::class.java, L, TextDecoration::class.java, TextAlign::class.java, L, I, Z, I, I,
            Function1::class.java, TextStyle::class.java, Composer::class.java, I, I, I,
        )
    }

    /** TextKt.Text, the AnnotatedString overload (18 parameters). */
    private val annotatedText: Method by lazy {
        Class.forName("androidx.compose.material3.TextKt").getMethod(
            "Text-IbK3jfQ",
            AnnotatedString::class.java, Modifier::class.java, L, L, FontStyle::class.java, FontWeight::class.java,
            FontFamily::class.java, L, TextDecoration::class.java, TextAlign::class.java, L, I, Z, I, I,
            Map::class.java, Function1::class.java, TextStyle::class.java, Composer::class.java, I, I, I,
        )
    }

    /** SurfaceKt.Surface, the clickable overload (11 parameters). */
    private val clickableSurface: Method by lazy {
        Class.forName("androidx.compose.material3.SurfaceKt").getMethod(
            "Surface-o_FOJdg",
            Function0::class.java, Modifier::class.java, Z, Shape::class.java, L, L, F, F,
            BorderStroke::class.java, MutableInteractionSource::class.java, Function2::class.java,
            Composer::class.java, I, I, I,
        )
    }

    /** SurfaceKt.Surface, the plain overload (8 parameters). */
    private val surface: Method by lazy {
        Class.forName("androidx.compose.material3.SurfaceKt").getMethod(
            "Surface-T9BRK9s",
            Modifier::class.java, Shape::class.java, L, L, F, F, BorderStroke::class.java, Function2::class.java,
            Composer::class.java, I, I,
        )
    }

    /** Text(text, modifier, color, fontSize, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines,
     *  minLines, style). The calls leave out fontStyle, fontWeight, fontFamily, textDecoration and onTextLayout, and
     *  every $default mask marks those five as defaulted. */
    @JvmStatic
    fun Text(
        text: String, modifier: Modifier?, color: Color, fontSize: Long, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, v: Composer, changed: Int, changed1: Int, default: Int,
    ) = Text(text, modifier, color.value.toLong(), fontSize, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, style, v, changed, changed1, default)

    /** The same with the color as its packed Long (0 = Color.Unspecified); Java calls this one (its JVM name is not
     *  mangled) and passes a textAlign as its Int value (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End). */
    @JvmStatic
    fun Text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, v: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        val align = if (textAlign is Int) TextAlign.values()[textAlign - 1] else textAlign
        this.text.call(
            text, modifier, color, fontSize, null, null, null, letterSpacing, null,
            align, lineHeight, overflow, softWrap, maxLines, minLines, null, style,
            v, changed, changed1, default,
        )
    }

    /** Text(AnnotatedString, ...), which leaves out fontStyle, fontWeight, fontFamily and textDecoration. */
    @JvmStatic
    fun Text(
        text: AnnotatedString, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        inlineContent: Map<*, *>?, onTextLayout: Function1<*, *>?, style: TextStyle,
        v: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        annotatedText.call(
            text, modifier, color, fontSize, null, null, null, letterSpacing, null,
            textAlign, lineHeight, overflow, softWrap, maxLines, minLines, inlineContent, onTextLayout, style,
            v, changed, changed1, default,
        )
    }

    /** The clickable Surface (onClick, modifier, enabled, shape, color, contentColor, tonalElevation, shadowElevation,
     *  border, interactionSource, content). The calls give one elevation for both and no $changed1 (0, uncertain). */
    @JvmStatic
    fun Surface(
        onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Shape?, color: Color,
        contentColor: Long, elevation: Float, border: BorderStroke?,
        interactionSource: MutableInteractionSource?, content: Any,
        v: Composer, changed: Int, default: Int,
    ) {
        // Both tonalElevation and shadowElevation receive the one elevation, and $changed1 is
        // always 0, whereas material3's Surface takes the two elevations separately.
        clickableSurface.call(
            onClick, modifier, enabled, shape, color.value.toLong(), contentColor, elevation, elevation,
            border, interactionSource, content, v, changed, 0, default,
        )
    }

    /** The plain Surface (modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content);
     *  the calls give no contentColor (0, defaulted by the mask) and one elevation for both. */
    @JvmStatic
    fun Surface(
        modifier: Modifier?, shape: Shape?, color: Color, elevation: Float, border: BorderStroke?,
        content: Any, v: Composer, changed: Int, default: Int,
    ) {
        // Again one elevation fills both slots, and contentColor is always 0L, so a caller cannot
        // pass its own content color here.
        surface.call(modifier, shape, color.value.toLong(), 0L, elevation, elevation, border, content, v, changed, default)
    }

    /** IconButton(onClick, modifier, enabled, colors, interactionSource, content). The calls carry a newer
     *  IconButton's shape slot and no $default mask: every null argument and `enabled = false` are read as defaults
     *  (placeholders, as behind a set default bit), and $changed is 0 (uncertain). */
    @JvmStatic
    fun IconButton(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, colors: IconButtonColors?,
        interactionSource: MutableInteractionSource?, shape: Shape?, content: Any, v: Composer, changed: Int,
    ) {
        // The enabled default bit is always set, so material3 uses its default (enabled) whether
        // true or false was passed. shape and the given changed are dropped, and $changed goes as
        // 0.
        var default = 0b100 // enabled
        if (modifier == null) default = default or 0b10
        if (colors == null) default = default or 0b1000
        if (interactionSource == null) default = default or 0b10000
        @Suppress("UNCHECKED_CAST")
        IconButtonKtBridge.iconButton(onClick, modifier, enabled, colors, interactionSource, content as Function2<Composer, Int, Unit>, v, 0, default)
    }
}
