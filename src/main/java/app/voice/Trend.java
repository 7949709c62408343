/*
 * Immutable value holding a percent and the now and before counts it compares. Equality, hashing
 * and the text form all use all three fields.
 */
package app.voice;

import util.HashUtils;

public final class Trend {
    public final int percent;
    public final int now;
    public final int before;

    public Trend(int percent, int now, int before) {
        this.percent = percent;
        this.now = now;
        this.before = before;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Trend)) {
            return false;
        }
        Trend trend = (Trend) obj;
        if (this.percent != trend.percent) {
            return false;
        }
        if (this.now != trend.now) {
            return false;
        }
        return this.before == trend.before;
    }

    @Override
    public final int hashCode() {
        // Reads only the fields that equals compares, so equal Trends hash equal.
        return Integer.hashCode(this.before) + HashUtils.combine(this.now, Integer.hashCode(this.percent) * 31, 31);
    }

    @Override
    public final String toString() {
        // Example: new Trend(5, 21, 20) prints "Trend(percent=5, now=21, before=20)".
        return "Trend(percent=" + this.percent + ", now=" + this.now + ", before=" + this.before + ")";
    }

}
