package app.activity

import androidx.activity.ComponentActivity

/** The activity whose lifecycle scope runs a history line's read-aloud jobs (TranscriptLineHandler). */
class PersonalListsActivity : ComponentActivity()
