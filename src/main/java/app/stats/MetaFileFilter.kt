package app.stats

import java.io.File
import java.io.FileFilter

/** Accepts the .meta files that sit beside each recording. */
class MetaFileFilter : FileFilter {
    /**
     * The match is case-sensitive, so "x.META" is skipped; any directory ending in ".meta" also
     * passes.
     */
    override fun accept(f: File): Boolean = f.name.endsWith(".meta")
}
