/*
 * A no-argument callback that writes one fixed value into the Compose state it was built with,
 * with the value chosen by kind. It never reads the state first, so calling it again writes the
 * same value again. Every path makes exactly one setValue call and returns Unit.
 */
package app.voice;

import textinput.TextFieldValueDefaults;

public final class StateSetterAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.runtime.MutableState state;

    /**
     * kind is not checked here; a kind whose value the state cannot hold only shows up when invoke
     * runs or when the state is read.
     */
    public StateSetterAction(androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Each kind writes one fixed value: TRUE for 0, 6, 11, 21 and 25; HomeTab.History for 2 and
     * HomeTab.Insights for 5; OnboardingStep.Language for 8 and OnboardingStep.Voice for 9; a new
     * TextFieldValue("") for 14; null for 27, 28 and every unlisted kind, negatives included; FALSE for all
     * the rest. The state must accept the value its kind writes.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                break;
            case 2:
                this.state.setValue(HomeTab.History);
                break;
            case 3:
                this.state.setValue(Boolean.FALSE);
                break;
            case 4:
                this.state.setValue(Boolean.FALSE);
                break;
            case 5:
                this.state.setValue(HomeTab.Insights);
                break;
            case 6:
                this.state.setValue(Boolean.TRUE);
                break;
            case 7:
                this.state.setValue(Boolean.FALSE);
                break;
            case 8:
                this.state.setValue(OnboardingStep.Language);
                break;
            case 9:
                this.state.setValue(OnboardingStep.Voice);
                break;
            case 10:
                this.state.setValue(Boolean.FALSE);
                break;
            case 11:
                this.state.setValue(Boolean.TRUE);
                break;
            case 12:
                this.state.setValue(Boolean.FALSE);
                break;
            case 13:
                this.state.setValue(Boolean.FALSE);
                break;
            case 14:
                // A new value with empty text is built on each call rather than reused, and it
                // replaces whatever text the field held.
                androidx.compose.runtime.MutableState textState = this.state;
                textState.setValue(TextFieldValueDefaults.create(6, 0L, ""));
                break;
            case 15:
                this.state.setValue(Boolean.FALSE);
                break;
            case 16:
                this.state.setValue(Boolean.FALSE);
                break;
            case 17:
                this.state.setValue(Boolean.FALSE);
                break;
            case 18:
                this.state.setValue(Boolean.FALSE);
                break;
            case 19:
                this.state.setValue(Boolean.FALSE);
                break;
            case 20:
                this.state.setValue(Boolean.FALSE);
                break;
            case 21:
                this.state.setValue(Boolean.TRUE);
                break;
            case 22:
                this.state.setValue(Boolean.FALSE);
                break;
            case 23:
                this.state.setValue(Boolean.FALSE);
                break;
            case 24:
                this.state.setValue(Boolean.FALSE);
                break;
            case 25:
                this.state.setValue(Boolean.TRUE);
                break;
            case 26:
                this.state.setValue(Boolean.FALSE);
                break;
            case 27:
                this.state.setValue(null);
                break;
            case 28:
                this.state.setValue(null);
                break;
            // Any kind without a case, negatives included, also clears the state to null, the same
            // as 27 and 28.
            default:
                this.state.setValue(null);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

}
