package app.activity

/**
 * The activity that holds the Lines tab, whose lifecycle scope runs a line's read aloud
 * (TranscriptLineHandler): the launcher under another name.
 */
typealias PersonalListsActivity = app.onboarding.OnboardingActivity
