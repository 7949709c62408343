package app.api

data class UserProfile(
    val email: String,
    val plan: String,
    val effectivePlan: String,
    val weeklyWords: Int,
    // Null when unknown.
    val weeklyLimit: Int?,
    // Only used on Pro.
    val fairUseLimit: Int?,
    // Words granted on top of the weekly ones.
    val grantedWords: Int,
    // Team name, or null.
    val teamName: String?,
    val wordsDictated: Int,
    val allowanceResetAt: String?,
    val allowanceResetsAt: String?,
    val dailySafetyPercent: Int?,
) {
    /**
     * Checks effectivePlan, not plan, so the effective value alone decides Pro status.
     */
    val isPro: Boolean get() = effectivePlan == "pro"

    /** Share of [fairUseLimit] used, clamped to 0–1; null unless on Pro with a positive limit. */
    fun fairUseRatio(): Float? {
        if (!isPro) return null
        val limit = fairUseLimit ?: return null
        if (limit <= 0) return null
        // For example, 1500 words against a limit of 1000 gives 1.5, which is clamped to 1.
        return (weeklyWords.toFloat() / limit).coerceIn(0f, 1f)
    }

    /** Share of [weeklyLimit] used, clamped to 0–1; null without a limit, 0 for a non-positive one. */
    val weeklyRatio: Float? get() {
        val limit = weeklyLimit ?: return null
        // A non-positive limit reads as nothing used, which avoids dividing by zero.
        if (limit <= 0) return 0f
        return (weeklyWords.toFloat() / limit).coerceIn(0f, 1f)
    }

    /** [weeklyRatio], as the stats and account panels call it. */
    fun weeklyRatio(): Float? = weeklyRatio

    /** Pro counts words against a fair use ([fairUseRatio]) rather than a weekly allowance. */
    fun isFairUse(): Boolean = isPro

    /** [isPro], as the plan label calls it. */
    @JvmName("isProPlan")
    fun isPro(): Boolean = isPro

    /**
     * Printed under the label Me.
     */
    override fun toString(): String =
        "Me(email=$email, plan=$plan, effectivePlan=$effectivePlan, weeklyWords=$weeklyWords, weeklyLimit=$weeklyLimit, fairUseLimit=$fairUseLimit, grantedWords=$grantedWords, teamName=$teamName, wordsDictated=$wordsDictated, allowanceResetAt=$allowanceResetAt, allowanceResetsAt=$allowanceResetsAt, dailySafetyPercent=$dailySafetyPercent)"
}
