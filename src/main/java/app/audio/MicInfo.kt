package app.audio

/** A microphone identified by its kind, name and address. */
data class MicInfo(val kind: DeviceKind, val name: String, val address: String) {
    /**
     * Includes the kind, address and raw name, so it is stricter than matches().
     */
    fun key(): String = "${kind.name}|$address|$name"
    /**
     * A blank name falls back to the kind's label.
     */
    fun displayName(): String = name.trim().ifEmpty { kind.label }

    /** [displayName], as the microphone rows read it. */
    val displayName: String get() = displayName()

    /** Stable-name match used to re-find the saved mic among the current devices. */
    fun matches(other: MicInfo): Boolean {
        if (kind != other.kind) return false
        // Addresses decide only when both are non-empty. Otherwise the trimmed names must be
        // equal.
        return if (address.isNotEmpty() && other.address.isNotEmpty()) address == other.address
        else name.trim() == other.name.trim()
    }

    override fun toString(): String = "Mic(kind=$kind, name=$name, address=$address)"
}
