/*
 * Returns whatever java.util.Random the RandomHolder thread-local holds for the calling thread.
 */
package app.random

import java.util.Random

internal class RandomProvider : AbstractPlatformRandom() {
  private val threadRandom: ThreadLocal<Random> = RandomHolder(0)
  override val random: Random
    get() = threadRandom.get()
}
