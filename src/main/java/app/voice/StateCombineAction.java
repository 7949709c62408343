package app.voice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every kind value leads to the same resetTest call. The four states are passed in constructor
 * order, so swapping arguments changes which state resetTest gets.
 */
public final class StateCombineAction implements Function0 {
    public final int kind;
    public final H.d0_2 stateOne;
    public final H.d0_2 stateTwo;
    public final H.d0_2 stateThree;
    public final H.d0_2 stateFour;

    public StateCombineAction(H.d0_2 stateOne, H.d0_2 stateTwo, H.d0_2 stateThree, H.d0_2 stateFour, int kind) {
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
                H.d0_2 third = this.stateThree;
                H.d0_2 fourth = this.stateFour;
                DictationScreens.resetTest(this.stateOne, this.stateTwo, third, fourth);
                break;
            default:
                H.d0_2 third2 = this.stateThree;
                H.d0_2 fourth2 = this.stateFour;
                DictationScreens.resetTest(this.stateOne, this.stateTwo, third2, fourth2);
                break;
        }
        return Unit.INSTANCE;
    }
}
