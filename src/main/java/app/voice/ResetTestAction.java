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
    public final androidx.compose.runtime.MutableState stateOne;
    public final androidx.compose.runtime.MutableState stateTwo;
    public final androidx.compose.runtime.MutableState stateThree;
    public final androidx.compose.runtime.MutableState stateFour;

    public ResetTestAction(androidx.compose.runtime.MutableState stateOne, androidx.compose.runtime.MutableState stateTwo, androidx.compose.runtime.MutableState stateThree, androidx.compose.runtime.MutableState stateFour, int kind) {
        this.kind = kind;
        this.stateOne = stateOne;
        this.stateTwo = stateTwo;
        this.stateThree = stateThree;
        this.stateFour = stateFour;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.MutableState third = this.stateThree;
                androidx.compose.runtime.MutableState fourth = this.stateFour;
                DictationScreens.resetTest(this.stateOne, this.stateTwo, third, fourth);
                break;
            default:
                androidx.compose.runtime.MutableState third2 = this.stateThree;
                androidx.compose.runtime.MutableState fourth2 = this.stateFour;
                DictationScreens.resetTest(this.stateOne, this.stateTwo, third2, fourth2);
                break;
        }
        return Unit.INSTANCE;
    }
}
