// `tracking.TrackedValue`: the value type PlayerReleaseAction's non-zero kinds clear from their state. No caller builds
// those kinds (StateSetter passes kind 0 only), so this is a stand-in for the cast alone.
package tracking;

public interface TrackedValue {
}
