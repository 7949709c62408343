// `collections.CollectionUtils.sizeOrDefault(iterable, default)` = kotlin.collections.CollectionsKt.collectionSizeOrDefault (@PublishedApi internal; Java reaches it).
package collections;

public final class CollectionUtils {
    private CollectionUtils() {}

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
