/*
 * Builds a fixed set of Compose Paths from SVG path-data strings once, at construction, and
 * exposes them as final fields for drawing. Each string gets its own PathParser and fills its own
 * fresh Path, so no two fields share a Path object. Two lists each hold three strokes, built in
 * the order of their source arrays. The remaining fields are single shapes.
 */
package app.voice;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.vector.PathParser;

import java.util.ArrayList;
import java.util.Iterator;

public final class FaceIcons {
    public final Path eyePath;
    public final Path mouthPath;
    /**
     * Field initialisers run before the constructor body, so headPath is parsed before any other
     * path.
     */
    public final Path headPath = new PathParser().parsePathString("M22 120c4-26 20-38 36-38s32 12 36 38z").toPath(AndroidPath_androidKt.Path());
    public final ArrayList<Path> spinePaths;
    public final ArrayList<Path> tailPaths;
    public final Path browPath;
    public final Path armPath;
    public final Path handPath;
    public final Path crossPath;

    public FaceIcons() {
        final Iterable<String> iterable = ArraysKt.asIterable(new String[]{"M86 48q8 10 0 20", "M94 42q12 16 0 32", "M102 36q16 22 0 44"});
        // The capacity hint is the iterable's size when it is a Collection, and 10 otherwise. It
        // only sets the initial capacity, never the contents.
        final ArrayList<Path> list = new ArrayList<Path>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        final Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            list.add(new PathParser().parsePathString((String)iterator.next()).toPath(AndroidPath_androidKt.Path()));
        }
        this.spinePaths = list;
        // Built exactly like spinePaths, one Path per string, index for index.
        final Iterable<String> iterable2 = ArraysKt.asIterable(new String[]{"M188 56q-8 10 0 20", "M180 50q-12 16 0 32", "M172 44q-16 22 0 44"});
        final ArrayList<Path> list2 = new ArrayList<Path>(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        final Iterator iterator2 = iterable2.iterator();
        while (iterator2.hasNext()) {
            list2.add(new PathParser().parsePathString((String)iterator2.next()).toPath(AndroidPath_androidKt.Path()));
        }
        this.tailPaths = list2;
        this.eyePath = new PathParser().parsePathString("M214 84c2-15 11-22 23-22s21 7 23 22z").toPath(AndroidPath_androidKt.Path());
        this.mouthPath = new PathParser().parsePathString("M238 104c3-19 13-27 28-27s25 8 28 27z").toPath(AndroidPath_androidKt.Path());
        this.browPath = new PathParser().parsePathString("M178 118c3-22 16-31 31-31s28 9 31 31z").toPath(AndroidPath_androidKt.Path());
        this.armPath = new PathParser().parsePathString("M92 100 C112 120 124 128 136 136").toPath(AndroidPath_androidKt.Path());
        this.handPath = new PathParser().parsePathString("M188 112 C184 115 180 117 177 119").toPath(AndroidPath_androidKt.Path());
        this.crossPath = new PathParser().parsePathString("M163 111l14 14M177 111l-14 14").toPath(AndroidPath_androidKt.Path());
    }
}
