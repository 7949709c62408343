// `functions.BinaryCallback` = kotlin.jvm.functions.Function2 for Java implementers, fields and parameters (a BinaryCallback is a real Function2; Kotlin callers pass lambdas by SAM conversion). Casts of incoming Kotlin lambdas must name Function2 itself.
package functions;

public interface BinaryCallback<P1,P2,R> extends kotlin.jvm.functions.Function2<P1,P2,R> {
}
