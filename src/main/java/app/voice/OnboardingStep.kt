package app.voice

/**
 * The steps of the first run, in order: the permissions, then the language, the account sync
 * question (History, skipped once asked), the voice sample, and Done.
 */
enum class OnboardingStep { Permissions, Language, History, Voice, Done }
