// `bytes.ByteStrings`: okio's ByteString factories (ByteString.Companion).
package bytes

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString

object ByteStrings {
    fun fromUtf8(text: String): ByteString = text.encodeUtf8()

    fun fromBytes(offset: Int, count: Int, bytes: ByteArray): ByteString = bytes.toByteString(offset, count)
}
