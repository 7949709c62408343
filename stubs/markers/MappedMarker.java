// `markers.MappedMarker` = kotlin.jvm.internal.markers.KMutableListIterator (the marker a Kotlin MutableListIterator implements).
package markers;

import kotlin.jvm.internal.markers.KMutableListIterator;

public interface MappedMarker extends KMutableListIterator {
}
