/*
 * ListIterator over a List, with the cursor index sitting between elements. next reads at index
 * and then moves right, while previous moves left and then reads. Bounds checks are left to the
 * list itself.
 */
package lists;

import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.markers.KMutableListIterator;

public final class ListCursor implements KMutableListIterator, ListIterator {
    public final Object list;
    public int index;

    public ListCursor(final int index, final List list) {
        this.list = list;
        this.index = index;
    }

    @Override
    public final void add(final Object o) {
        ((List)this.list).add(this.index, o);
        ++this.index;
    }
    @Override
    public final boolean hasNext() {
        return this.index < ((List)this.list).size();
    }
    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }
    @Override
    public final Object next() {
        final int index = this.index;
        this.index = index + 1;
        return ((List)this.list).get(index);
    }
    @Override
    public final int nextIndex() {
        return this.index;
    }
    @Override
    public final Object previous() {
        final int n = this.index - 1;
        this.index = n;
        return ((List)this.list).get(n);
    }
    @Override
    public final int previousIndex() {
        return this.index - 1;
    }
    @Override
    public final void remove() {
        // remove and set always act on index - 1, whichever direction moved last. For example,
        // index 3 removes element 2 and leaves index at 2.
        final int n = this.index - 1;
        this.index = n;
        ((List)this.list).remove(n);
    }
    @Override
    public final void set(final Object o) {
        ((List)this.list).set(this.index - 1, o);
    }
}
