package app.api

/** Result of a transcription: the text plus optional details about how it was produced. */
data class Transcript(
    val text: String,
    val provider: String? = null,
    val inferenceMs: Int? = null,
    val totalMs: Int? = null,
    val outcome: String? = null,
    val shaped: String? = null,
    val heardAll: String? = null,
    val heardOthers: Boolean? = null,
    val heardMine: String? = null,
    val fastPath: Boolean? = null,
) {
    /**
     * Printed under the label Transcript. Every field appears, and absent optional details show as
     * null.
     */
    override fun toString(): String =
        "Transcript(text=$text, provider=$provider, inferenceMs=$inferenceMs, totalMs=$totalMs, outcome=$outcome, shaped=$shaped, heardAll=$heardAll, heardOthers=$heardOthers, heardMine=$heardMine, fastPath=$fastPath)"
}
