// `collections.ArrayUtils.toIterable(array)` = kotlin.collections.ArraysKt.asIterable.
package collections;

public final class ArrayUtils {
    private ArrayUtils() {}

    public static <T> Iterable<T> toIterable(T[] array) {
        return kotlin.collections.ArraysKt.asIterable(array);
    }
}
