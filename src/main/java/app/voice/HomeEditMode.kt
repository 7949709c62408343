package app.voice

/**
 * The home screen's edit mode, as SwitchFunction2's restart block hands it to FixedWidthPanel. No
 * file reads anything from it.
 */
class HomeEditMode
