package app.voice

/** The personal dictionary's words, as GET /library lists them. */
typealias WordList = List<String>
