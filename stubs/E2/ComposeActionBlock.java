// `E2.ComposeActionBlock` = kotlin.jvm.functions.Function1 for Java implementers, fields and parameters (a ComposeActionBlock is a real Function1; Kotlin callers pass lambdas by SAM conversion). Casts of incoming Kotlin lambdas must name Function1 itself.
package E2;

public interface ComposeActionBlock<P1,R> extends kotlin.jvm.functions.Function1<P1,R> {
}
