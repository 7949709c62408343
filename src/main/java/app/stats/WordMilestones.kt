/*
 * Nine fixed thresholds, from one thousand to one million words, shared by every caller as one
 * list.
 */
package app.stats

/** The word counts worth a notification, in rising order. */
object WordMilestones {
    val marks = listOf(1_000, 5_000, 10_000, 25_000, 50_000, 100_000, 250_000, 500_000, 1_000_000)
}
