// `z0.j_2.a(a, b)` = kotlin.comparisons.ComparisonsKt.compareValues (nulls first).
package z0;

public final class j_2 {
    private j_2() {}

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int a(Comparable a, Comparable b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }
}
