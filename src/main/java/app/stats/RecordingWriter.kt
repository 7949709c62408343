package app.stats

import java.io.FileOutputStream

/** Append-mode writer for one recording's PCM file. */
class RecordingWriter(store: RecordingStore, val id: String) {
    /**
     * Append mode lets a reopened recording continue its existing PCM data.
     */
    val stream = FileOutputStream(store.pcmFile(id), true)
    var open = true

    /** Syncs and closes the file once, then releases the id from [RecordingStore.activeIds]. */
    fun close() {
        if (!open) return
        open = false
        // Sync and close failures are swallowed so the id is always released.
        runCatching { stream.fd.sync() }
        runCatching { stream.close() }
        synchronized(RecordingStore.activeIds) { RecordingStore.activeIds.remove(id) }
    }
}
