// Stand-ins for androidx.compose.ui.window internals of AndroidDialog.android.kt, as DictationUtils' copy of Dialog uses them: DialogWrapper, its DialogLayout, the dialog's content lambda, its two effects and DialogLayout's measure policy.
package window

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

/** Stands for DialogWrapper (internal): a ComponentDialog whose content view is its `dialogLayout`. */
class DialogWrapper(
    var onDismissRequest: () -> Unit,
    var properties: DialogProperties,
    composeView: View,
    var layoutDirection: LayoutDirection,
    val density: Density,
    val dialogId: UUID,
) : ComponentDialog(composeView.context) {
    @JvmField val dialogLayout: DialogLayout = DialogLayout(context, window!!)

    /**
     * The real DialogWrapper's setup also drops the window title and makes the window background
     * transparent. Its updateParameters also applies securePolicy, the window size and the layout
     * direction, and this stub does none of that.
     */
    init {
        dialogLayout.setViewTreeLifecycleOwner(composeView.findViewTreeLifecycleOwner())
        dialogLayout.setViewTreeViewModelStoreOwner(composeView.findViewTreeViewModelStoreOwner())
        dialogLayout.setViewTreeSavedStateRegistryOwner(composeView.findViewTreeSavedStateRegistryOwner())
        setContentView(dialogLayout)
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

    /**
     * Here an outside touch reaches onDismissRequest through cancel, which
     * setCanceledOnTouchOutside turns on. The real DialogWrapper's cancel does nothing, and it
     * calls onDismissRequest from onTouchEvent instead.
     */
    override fun cancel() {
        onDismissRequest()
    }

    /** DialogWrapper.disposeComposition */
    fun disposeComposition() = dialogLayout.disposeComposition()
}

/** Stands for DialogLayout (internal AbstractComposeView): `content` holds the content lambda (the state behind
 *  DialogLayout's delegated content property); `parentContext` reads AbstractComposeView's private field. */
class DialogLayout(context: Context, val window: Window) : AbstractComposeView(context) {
    @JvmField val content: MutableState<Any?> = mutableStateOf(null)

    /** Protected in AbstractComposeView; public here, since the copy sets it. */
    public override var shouldCreateCompositionOnAttachedToWindow: Boolean = false

    val parentContext: CompositionContext? get() = parentContextField.get(this) as CompositionContext?

    @Composable
    override fun Content() {
        @Suppress("UNCHECKED_CAST")
        (content.value as ((Composer, Int) -> Any?)?)?.invoke(currentComposer, 0)
    }

    private companion object {
        val parentContextField = AbstractComposeView::class.java.getDeclaredField("parentContext").apply { isAccessible = true }
    }
}

/** The dialog's content lambda: DialogLayout(Modifier.semantics { dialog() }) { currentContent() }. */
class DialogContent(val content: State<@Composable () -> Unit>) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            Layout(content.value, Modifier.semantics { dialog() }, DialogMeasurePolicy)
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

/** The DisposableEffect of Dialog: show, and on dispose dismiss and disposeComposition. */
class ShowDialogEffect(val dialog: DialogWrapper) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        dialog.show()
        return scope.onDispose {
            dialog.dismiss()
            dialog.disposeComposition()
        }
    }
}

/** The SideEffect of Dialog: updateParameters. */
class UpdateDialogParameters(
    val dialog: DialogWrapper,
    val onDismissRequest: () -> Unit,
    val properties: DialogProperties,
    val layoutDirection: LayoutDirection,
) : () -> Unit {
    override fun invoke() = dialog.updateParameters(onDismissRequest, properties, layoutDirection)
}

/** DialogLayout's MeasurePolicy: every child measured with the incoming constraints, the size of the largest, each
 *  placed at (0, 0). */
val DialogMeasurePolicy: MeasurePolicy = MeasurePolicy { measurables, constraints ->
    val placeables = measurables.map { it.measure(constraints) }
    val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
    val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
    layout(width, height) { placeables.forEach { it.placeRelative(0, 0) } }
}
