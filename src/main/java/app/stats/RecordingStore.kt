/*
 * Stores each recording as two files in a recordings folder under the no-backup directory: id.pcm
 * holds the raw audio, and id.meta is a Properties file holding the account, app, start time,
 * progress and text. listEntries yields an entry only when both files exist and the metadata
 * loads, and find and listPending filter that list. RecordingWriter appends the audio and removes
 * its id from activeIds when closed.
 */
package app.stats

import android.content.Context
import java.io.File
import java.io.RandomAccessFile
import java.util.Properties
import kotlin.math.min

class RecordingStore(context: Context) {
    val directory = File(context.noBackupFilesDir, "recordings").apply { mkdirs() }

    /**
     * If listFiles returns null, for example when the folder can't be read, the result is an empty
     * list.
     */
    fun listEntries(): List<RecordingEntry> = (directory.listFiles(MetaFileFilter()) ?: emptyArray()).mapNotNull { f ->
        val id = f.name.removeSuffix(".meta")
        val metadata = readMeta(id) ?: return@mapNotNull null
        val audioFile = pcmFile(id).takeIf { it.exists() } ?: return@mapNotNull null
        // A missing or unparsable startedAt falls back to the meta file's modification time, and a
        // missing or unparsable piecesDone falls back to 0.
        RecordingEntry(
            id = id,
            account = metadata.getProperty("account"),
            appName = metadata.getProperty("app"),
            startedAt = metadata.getProperty("startedAt")?.toLongOrNull() ?: f.lastModified(),
            pcmBytes = audioFile.length(),
            piecesDone = metadata.getProperty("piecesDone")?.toIntOrNull() ?: 0,
            text = metadata.getProperty("text"),
        )
    }

    /**
     * Rescans and parses the whole folder on every call.
     */
    fun find(id: String): RecordingEntry? = listEntries().firstOrNull { it.id == id }

    fun delete(id: String) {
        pcmFile(id).delete()
        metaFile(id).delete()
    }

    fun updateProgress(id: String, piecesDone: Int, text: String) {
        // Does nothing when the meta file is missing or unreadable. An empty text removes the key,
        // so listEntries later reports null for it.
        val p = readMeta(id) ?: return
        p.setProperty("piecesDone", piecesDone.toString())
        if (text.isEmpty()) p.remove("text") else p.setProperty("text", text)
        writeMeta(id, p)
    }

    /** Entries for this account that are not in [activeIds], oldest first. */
    fun listPending(account: String?): List<RecordingEntry> = listEntries()
        .filter { it.account == account }
        .filter { synchronized(activeIds) { !activeIds.contains(it.id) } }
        .sortedBy { it.startedAt }

    /**
     * Reads the range from fromOffset up to toOffset, clamped to the file length. For a 1000-byte
     * file, 800 to 1200 returns 200 bytes, and 1200 to 1500 returns an empty array.
     */
    fun readBytes(id: String, fromOffset: Long, toOffset: Long): ByteArray = RandomAccessFile(pcmFile(id), "r").use { file ->
        val end = min(toOffset, file.length())
        if (end <= fromOffset) return ByteArray(0)
        ByteArray((end - fromOffset).toInt()).also { bytes ->
            file.seek(fromOffset)
            file.readFully(bytes)
        }
    }

    /**
     * Any failure, such as a missing file or malformed contents, yields null instead of an
     * exception.
     */
    fun readMeta(id: String): Properties? = runCatching {
        Properties().also { p -> metaFile(id).inputStream().use { p.load(it) } }
    }.getOrNull()

    fun writeMeta(id: String, p: Properties) {
        // A partial write stays in the .tmp file until the rename, and MetaFileFilter skips that
        // name because it does not end in .meta.
        val temporary = File(directory, "$id.meta.tmp")
        temporary.outputStream().use { p.store(it, null) }
        temporary.renameTo(metaFile(id))
    }

    fun metaFile(id: String) = File(directory, "$id.meta")

    fun pcmFile(id: String) = File(directory, "$id.pcm")

    companion object {
        /** Ids of recordings still being written; [listPending] leaves them out. */
        val activeIds: MutableSet<String> = mutableSetOf()
    }
}
