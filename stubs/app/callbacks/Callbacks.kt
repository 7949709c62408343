// Invented package app.callbacks = kotlin.jvm.functions: UnitCallback = Function0, ComposeActionBlock = Function1, BinaryCallback = Function2.
package app.callbacks

typealias UnitCallback = () -> Any?
typealias ComposeActionBlock = (Any?) -> Any?
typealias BinaryCallback = (Any?, Any?) -> Any?
