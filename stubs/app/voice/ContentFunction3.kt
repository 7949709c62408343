// `ContentFunction3`: kotlin.jvm.functions.Function3 as a composer-threaded body with a receiver (receiver, Composer,
// $changed). Its implementers write invoke either untyped (Any?, Any?, Any?) or typed (ColumnScope, Composer, Int);
// each form hands on to the other, so either one overridden serves calls of both.
package app.voice

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

interface ContentFunction3 : Function3<Any?, Any?, Any?, Any?> {
    fun invoke(panel: ColumnScope, composer: Composer, flags: Int) {
        invoke(panel as Any?, composer as Any?, flags as Any?)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as ColumnScope, p2 as Composer, p3 as Int)
        return Unit
    }
}
