/*
 * Turns a click on an indexed option into a BubbleOverlay callback. Kind 0 reports the index
 * through onChoice when that callback is set. Any other kind looks at the overlay's state at the
 * moment of the click.
 */
package app.overlay;

import android.view.View;

public final class ModeClickHandler implements View.OnClickListener {

    private final BubbleOverlay owner;

    private final int index;
    private final int kind;

    /** The second argument is the index and the third is the kind. */
    public ModeClickHandler(BubbleOverlay owner, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ServiceValueCallback callback = owner.onChoice;
                if (callback != null) {
                    callback.invoke(index);
                }
                return;
            }

            default: {
                BubbleOverlay bubbleOverlay = owner;
                OverlayState overlayState = bubbleOverlay.state;
                // In an AskingState the answer is a boolean, true only for index 1, and goes to
                // onMicAnswer. In Choosing or ResultState the index goes to onChoice. In any other
                // state the click is ignored.
                boolean headset = (index == 1);

                if (overlayState instanceof AskingState) {
                    ServiceValueCallback callback = bubbleOverlay.onMicAnswer;
                    if (callback != null) {
                        callback.invoke(headset);
                    }
                } else if (overlayState instanceof Choosing || overlayState instanceof ResultState) {
                    ServiceValueCallback callback = bubbleOverlay.onChoice;
                    if (callback != null) {
                        callback.invoke(index);
                    }
                }
                return;
            }
        }
    }
}
