/*
 * A no-argument action bound to one SpeechPlayer that does one of four things, picked by kind at
 * construction. Whatever branch runs, invoke returns Unit, so the object fits callers that expect
 * a Kotlin () -> Unit.
 */
package app.voice;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SpeechPlayerAction implements Function0 {
    public final int kind;
    public final SpeechPlayer player;

    public SpeechPlayerAction(SpeechPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 behave alike: playback stops before the default idle message is shown.
        switch (kind) {
            case 0:
                {
                    SpeechPlayer player = this.player;
                    // The player is stopped first and only then given the idle message.
                    player.stopPlayback();
                    player.setMessage(IdleMessage.INSTANCE);
                    break;
                }
            case 1:
                {
                    SpeechPlayer player = this.player;
                    player.stopPlayback();
                    player.setMessage(IdleMessage.INSTANCE);
                    break;
                }
            case 2:
                {
                    SpeechPlayer player = this.player;
                    player.stopPlayback();
                    player.setMessage(IdleMessage.INSTANCE);
                    break;
                }
            case 3:
                {
                    // Kinds 3 and 5 show an error without stopping playback.
                    ErrorMessage error = new ErrorMessage("There is no voice set up on this phone.");
                    // Kinds 3 and 5 differ only in the error text; neither touches playback or the
                    // speaking flag here.
                    this.player.setMessage(error);
                    break;
                }
            case 4:
                // Kind 4, and any value above 5 or below 0, only marks the player as speaking.
                this.player.setSpeaking(true);
                // Kind 4 and the default branch make the same single call.
                break;
            case 5:
                {
                    ErrorMessage error = new ErrorMessage("There is no voice on this phone, and Fol could not reach the server.");
                    this.player.setMessage(error);
                    break;
                }
            default:
                this.player.setSpeaking(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
