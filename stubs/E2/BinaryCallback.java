// `E2.BinaryCallback` = kotlin.jvm.functions.Function2 for Java implementers, fields and parameters (a BinaryCallback is a real Function2; Kotlin callers pass lambdas by SAM conversion). Casts of incoming Kotlin lambdas must name Function2 itself. Not generic: compiled suspend lambdas implement it raw beside SuspendLambda's Function<Object>, and javac rejects a raw Function2 there.
package E2;

public interface BinaryCallback extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
