/*
 * Click handler that resets the voice-test state by passing its four captured MutableState holders
 * to DictationScreens.resetTest. It stores only references to those holders, so anything resetTest
 * writes to them lands in the same state objects the caller passed in.
 */
package app.voice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.dictation.DictationScreens;

/**
 * Every kind value leads to the same resetTest call. The four states are passed in constructor
 * order, so swapping arguments changes which state resetTest gets.
 */
public final class ResetTestAction implements Function0 {
    public final int kind;
    /**
     * The MutableState fields are raw types, so nothing here checks what value each one holds.
     */
    public final androidx.compose.runtime.MutableState audioPlayer;
    public final androidx.compose.runtime.MutableState isFollowing;
    public final androidx.compose.runtime.MutableState attempts;
    public final androidx.compose.runtime.MutableState phase;

    public ResetTestAction(androidx.compose.runtime.MutableState audioPlayer, androidx.compose.runtime.MutableState isFollowing, androidx.compose.runtime.MutableState attempts, androidx.compose.runtime.MutableState phase, int kind) {
        this.kind = kind;
        this.audioPlayer = audioPlayer;
        this.isFollowing = isFollowing;
        this.attempts = attempts;
        this.phase = phase;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.MutableState attempts = this.attempts;
                androidx.compose.runtime.MutableState phase = this.phase;
                DictationScreens.resetTest(this.audioPlayer, this.isFollowing, attempts, phase);
                break;
            default:
                androidx.compose.runtime.MutableState attempts2 = this.attempts;
                androidx.compose.runtime.MutableState phase2 = this.phase;
                DictationScreens.resetTest(this.audioPlayer, this.isFollowing, attempts2, phase2);
                break;
        }
        // Unit is returned whichever branch ran, because Function0 must return an object.
        return Unit.INSTANCE;
    }
}
