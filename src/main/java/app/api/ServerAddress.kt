package app.api

/**
 * The Fol web service's address. The `fol.server` system property (for example
 * `http://127.0.0.1:18777`) points the app's REST and stream calls at another server, such as the
 * stand-in in stubs/host; without it [default], the code's own host, stays.
 */
fun serverAddress(default: String): String = System.getProperty("fol.server")?.trimEnd('/') ?: default
