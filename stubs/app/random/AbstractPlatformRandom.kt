// `AbstractPlatformRandom` / `RandomHolder` stand for kotlin.random's internal AbstractPlatformRandom (a kotlin Random over a java.util.Random) and FallbackThreadLocalRandom's ThreadLocal.
package app.random

/** AbstractPlatformRandom: every kotlin.random.Random call goes to [random]. Only nextBits is abstract in Random. */
abstract class AbstractPlatformRandom : kotlin.random.Random() {
    abstract val random: java.util.Random

    /**
     * Only nextBits is overridden here, whereas kotlin's AbstractPlatformRandom also sends
     * nextInt, nextLong, nextDouble and others straight to java.util.Random.
     */
    override fun nextBits(bitCount: Int): Int =
        random.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}

/** `RandomHolder(kind)`: a ThreadLocal giving each thread its own java.util.Random. */
class RandomHolder(val kind: Int) : ThreadLocal<java.util.Random>() {
    override fun initialValue(): java.util.Random = java.util.Random()
}
