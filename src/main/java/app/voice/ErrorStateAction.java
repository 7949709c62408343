/*
 * Callbacks that end a speech playback in error. setSpeaking(false) always runs first, and the
 * message is replaced only afterwards; both kinds run the same steps.
 */
package app.voice;

/**
 * Stops speaking and shows the error, unless the player's message is idle.
 */
public final class ErrorStateAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SpeechPlayer player;
    public final String errorText;

    /**
     * kind comes last here but is stored first; a player message that is already an IdleMessage is
     * left as it is, so an idle player never shows this error.
     */
    public ErrorStateAction(SpeechPlayer speechPlayer, String errorText, int kind) {
        this.kind = kind;
        this.player = speechPlayer;
        this.errorText = errorText;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SpeechPlayer speechPlayer = this.player;
                speechPlayer.setSpeaking(false);
                if (!(speechPlayer.message.getValue() instanceof IdleMessage)) {
                    speechPlayer.setMessage(new ErrorMessage(this.errorText));
                }
                return kotlin.Unit.INSTANCE;
            default:
                SpeechPlayer speechPlayer2 = this.player;
                speechPlayer2.setSpeaking(false);
                if (!(speechPlayer2.message.getValue() instanceof IdleMessage)) {
                    speechPlayer2.setMessage(new ErrorMessage(this.errorText));
                }
                return kotlin.Unit.INSTANCE;
        }
    }

}
