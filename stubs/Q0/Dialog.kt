// Obfuscated androidx.compose.ui.window names (package Q0): DialogProperties (Q0.x_2), and stand-ins for the internal DialogWrapper (Q0.z_2), its DialogLayout, and the lambdas of AndroidDialog.android.kt (Q0.g_2, Q0.c_2, Q0.d_2, Q0.i_2.b).
package Q0

import android.content.Context
import android.view.View
import android.view.Window
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.dialog
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import java.util.UUID

/** `Q0.x_2` = DialogProperties. */
typealias x_2 = DialogProperties

/** `Q0.x_2(7)`: the `$default` constructor call with every parameter defaulted = DialogProperties(). */
@Suppress("UNUSED_PARAMETER")
fun x_2(mask: Int): DialogProperties = DialogProperties()

/** `Q0.z_2` stands for DialogWrapper (internal): a ComponentDialog whose content view is its DialogLayout `k`. */
class z_2(
    var onDismissRequest: () -> Unit,
    var properties: DialogProperties,
    composeView: View,
    var layoutDirection: LayoutDirection,
    val density: Density,
    val dialogId: UUID,
) : ComponentDialog(composeView.context) {
    @JvmField val k: DialogLayout = DialogLayout(context, window!!)

    init {
        k.setViewTreeLifecycleOwner(composeView.findViewTreeLifecycleOwner())
        k.setViewTreeViewModelStoreOwner(composeView.findViewTreeViewModelStoreOwner())
        k.setViewTreeSavedStateRegistryOwner(composeView.findViewTreeSavedStateRegistryOwner())
        setContentView(k)
        setCanceledOnTouchOutside(properties.dismissOnClickOutside)
        onBackPressedDispatcher.addCallback(this) { if (properties.dismissOnBackPress) onDismissRequest() }
    }

    /** DialogWrapper.updateParameters */
    fun updateParameters(onDismissRequest: () -> Unit, properties: DialogProperties, layoutDirection: LayoutDirection) {
        this.onDismissRequest = onDismissRequest
        this.properties = properties
        this.layoutDirection = layoutDirection
        setCanceledOnTouchOutside(properties.dismissOnClickOutside)
    }

    override fun cancel() {
        onDismissRequest()
    }

    /** DialogWrapper.disposeComposition */
    fun disposeComposition() = k.disposeComposition()
}

/** Stands for DialogLayout (internal AbstractComposeView): n = content state, p = shouldCreateCompositionOnAttachedToWindow,
 *  h = parentContext (AbstractComposeView's private field), c() = createComposition(). */
class DialogLayout(context: Context, val window: Window) : AbstractComposeView(context) {
    @JvmField val n: MutableState<Any?> = mutableStateOf(null)
    @JvmField var p: Boolean = false

    override val shouldCreateCompositionOnAttachedToWindow: Boolean get() = p

    val h: CompositionContext? get() = parentContextField.get(this) as CompositionContext?

    fun c() = createComposition()

    @Composable
    override fun Content() {
        @Suppress("UNCHECKED_CAST")
        (n.value as ((Composer, Int) -> Any?)?)?.invoke(currentComposer, 0)
    }

    private companion object {
        val parentContextField = AbstractComposeView::class.java.getDeclaredField("parentContext").apply { isAccessible = true }
    }
}

/** `Q0.g_2(currentContent, kind)` = the dialog's content lambda: DialogLayout(Modifier.semantics { dialog() }) { currentContent() }. */
class g_2(val content: State<@Composable () -> Unit>, val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            Layout(content.value, Modifier.semantics { dialog() }, i_2.b)
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

/** `Q0.c_2(dialog, kind)` = the DisposableEffect of Dialog: show, and on dispose dismiss and disposeComposition. */
class c_2(val dialog: z_2, val kind: Int) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        dialog.show()
        return scope.onDispose {
            dialog.dismiss()
            dialog.disposeComposition()
        }
    }
}

/** `Q0.d_2(dialog, onDismissRequest, properties, layoutDirection, kind)` = the SideEffect of Dialog: updateParameters. */
class d_2(
    val dialog: z_2,
    val onDismissRequest: () -> Unit,
    val properties: DialogProperties,
    val layoutDirection: LayoutDirection,
    val kind: Int,
) : () -> Unit {
    override fun invoke() = dialog.updateParameters(onDismissRequest, properties, layoutDirection)
}

/** `Q0.i_2.b` = DialogLayout's MeasurePolicy: every child measured with the incoming constraints, the size of the
 *  largest, each placed at (0, 0). */
object i_2 {
    @JvmField val b: MeasurePolicy = MeasurePolicy { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints) }
        val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
        val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
        layout(width, height) { placeables.forEach { it.placeRelative(0, 0) } }
    }
}
