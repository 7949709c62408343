package app.voice;

import app.taltalin.android.R;

/**
 * Shows the time saved as a stat row, formatted as "&lt;1m", "Nm" or "Nh Mm".
 */
public final class DurationLabelLambda implements kotlin.jvm.functions.Function2 {
    public final long durationMillis;

    public DurationLabelLambda(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // When the low two bits of changedArg are 2 and composer.getSkipping() holds, nothing is drawn.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long accent = ColorTokens.INSTANCE.getAccent();
            long millis = this.durationMillis;
            // Whole minutes, rounded down: 59,999 ms gives 0 and "<1m"; 5,400,000 ms gives 90 and
            // "1h 30m".
            int minutes = (int) (millis / 60000);
            String label = minutes < 1 ? "<1m" : minutes < 60 ? minutes + "m" : (minutes / 60) + "h " + (minutes % 60) + "m";
            StatsContent.statRow(R.drawable.ic_clock, accent, label, "saved, against typing it out", "That is at 40 words a minute, an ordinary typist.", composer, 27696);
        }
        return kotlin.Unit.INSTANCE;
    }

}
