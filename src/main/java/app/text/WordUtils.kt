/*
 * Splits on single spaces and drops blank parts, so "a  b " gives ["a", "b"].
 */
package app.text

object WordUtils {
    /** The space-separated parts of [text], blanks dropped: the inverse of DictationUtils.joinWords. */
    fun splitWords(text: String): List<String> = text.split(' ').filter { it.isNotBlank() }
}
