/*
 * Each add call appends one part to the in-memory body: boundary line, headers, blank line,
 * content, then CRLF, with text encoded as UTF-8.
 */
package util

import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * A multipart/form-data body built in memory. Each part starts with its boundary line; the caller
 * writes the closing `--boundary--` line after the last part.
 */
class MultipartForm(val boundary: String = "fol-" + UUID.randomUUID().toString().replace("-", "")) {
    val body = ByteArrayOutputStream()

    /**
     * The header names the same boundary the parts are written with, so the body and the content
     * type must come from one instance.
     */
    fun contentType(): String = "multipart/form-data; boundary=$boundary"

    fun addField(name: String, value: String) {
        write("--$boundary\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n$value\r\n")
    }

    fun addFile(name: String, filename: String, bytes: ByteArray) {
        write(
            "--$boundary\r\nContent-Disposition: form-data; name=\"$name\"; filename=\"$filename\"\r\n" +
                "Content-Type: application/octet-stream\r\n\r\n",
        )
        // File bytes are copied as they are, not through the text encoding.
        body.write(bytes)
        write("\r\n")
    }

    private fun write(text: String) = body.write(text.toByteArray(Charsets.UTF_8))
}
