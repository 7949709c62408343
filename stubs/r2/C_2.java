// `r2.C_2.a` = kotlin.Unit.INSTANCE (r2 = kotlin).
package r2;

public final class C_2 {
    private C_2() {}

    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
