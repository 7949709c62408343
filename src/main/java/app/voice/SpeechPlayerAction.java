package app.voice;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SpeechPlayerAction implements Function0 {
    public final int variant;
    public final SpeechPlayer repo;

    public SpeechPlayerAction(SpeechPlayer repo, int variant) {
        this.variant = variant;
        this.repo = repo;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 2 behave alike: playback stops before the default profile state is shown.
        switch (variant) {
            case 0:
                {
                    SpeechPlayer repo = this.repo;
                    repo.stopPlayback();
                    repo.setMessage(IdleMessage.INSTANCE);
                    break;
                }
            case 1:
                {
                    SpeechPlayer repo = this.repo;
                    repo.stopPlayback();
                    repo.setMessage(IdleMessage.INSTANCE);
                    break;
                }
            case 2:
                {
                    SpeechPlayer repo = this.repo;
                    repo.stopPlayback();
                    repo.setMessage(IdleMessage.INSTANCE);
                    break;
                }
            case 3:
                {
                    // Variants 3 and 5 show an error without stopping playback.
                    ErrorMessage error = new ErrorMessage("There is no voice set up on this phone.");
                    this.repo.setMessage(error);
                    break;
                }
            case 4:
                // Variant 4, and any value above 5 or below 0, only marks the player as speaking.
                this.repo.setSpeaking(true);
                break;
            case 5:
                {
                    ErrorMessage error = new ErrorMessage("There is no voice on this phone, and Fol could not reach the server.");
                    this.repo.setMessage(error);
                    break;
                }
            default:
                this.repo.setSpeaking(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
