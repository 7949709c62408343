/*
 * Enumerates the setup permissions, each with a title, a one-line summary and a required flag;
 * Microphone and Accessibility are the only required ones.
 */
package app.stats

/** A permission on the setup checklist; the required ones must be granted before dictating. */
enum class SettingItem(val title: String, val summary: String, val required: Boolean) {
    Microphone("Microphone", "So Fol can hear you while you dictate.", true),
    Notifications("Notifications", "Shows that Fol is listening, and word milestones.", false),
    Accessibility("Accessibility", "Puts the bubble over other apps and types the text for you.", true),
    Overlay("Display over other apps", "Keeps the bubble in reach in every app.", false),
    Battery("Battery", "Lets Fol keep listening when the screen turns off.", false),
}
