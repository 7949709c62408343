package app.voice;

import app.api.HistoryLine;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders history lines newest first. The arguments go to ComparisonsKt.compareValues in swapped order, second before
 * first.
 */
public final class DescendingByDateComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((HistoryLine) second).createdAt, ((HistoryLine) first).createdAt);
    }
}
