// `functions.UnitCallback` = kotlin.jvm.functions.Function0 for Java implementers, fields and parameters (a UnitCallback is a real Function0; Kotlin callers pass lambdas by SAM conversion). Casts of incoming Kotlin lambdas must name Function0 itself.
package functions;

public interface UnitCallback<R> extends kotlin.jvm.functions.Function0<R> {
}
