package app.voice;

import app.api.HistoryLine;
import java.util.Comparator;

/**
 * Orders history lines newest first. The arguments go to z0.j_2.a in swapped order, second before
 * first.
 */
public final class DescendingByDateComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return z0.j_2.a(((HistoryLine) second).createdAt, ((HistoryLine) first).createdAt);
    }
}
