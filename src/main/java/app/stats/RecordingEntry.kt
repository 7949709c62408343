package app.stats

/** One stored recording: its metadata and the size of its PCM data. */
data class RecordingEntry(
    val id: String,
    val account: String?,
    val appName: String?,
    val startedAt: Long,
    val pcmBytes: Long,
    val piecesDone: Int,
    val text: String?,
)
