/*
 * Routes a view click to a BubbleOverlay callback, or to a SwitchAction0, with the kind fixed at
 * construction choosing which. For kinds 0 to 4 the owner must be a BubbleOverlay, and for any
 * other kind a SwitchAction0, or the cast throws ClassCastException. Kinds 0 and 1 read the
 * overlay's current state at click time to decide what to do.
 */
package app.overlay;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {

    private final int kind;

    private final Object owner;

    public ClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                BubbleOverlay bubbleOverlay = (BubbleOverlay) owner;
                OverlayState overlayState = bubbleOverlay.state;
                EndedState endedState = (overlayState instanceof EndedState) ? (EndedState) overlayState : null;

                // A retry flag wins over backToButton. When the state is not an EndedState, or
                // neither flag is set, the click hides the overlay.
                if (endedState != null && endedState.retry) {
                    ServiceCallback callback = bubbleOverlay.onRetry;
                    if (callback != null) {
                        callback.invoke();
                    }
                } else if (endedState != null && endedState.backToButton) {
                    bubbleOverlay.transitionTo(BubbleState.INSTANCE);
                } else {
                    bubbleOverlay.hideOverlay();
                }

                return;
            }

            case 1: {
                BubbleOverlay bubbleOverlay = (BubbleOverlay) owner;
                // Outside a ResultState the click does nothing, even when onPutResultAway is set.
                if (bubbleOverlay.state instanceof ResultState) {
                    ServiceCallback callback = bubbleOverlay.onPutResultAway;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                return;
            }

            case 2: {
                BubbleOverlay bubbleOverlay = (BubbleOverlay) owner;
                // Kinds 2 and 3 both run onButtonTapped. Every callback is skipped when null.
                ServiceCallback callback = bubbleOverlay.onButtonTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }

            case 3: {
                BubbleOverlay bubbleOverlay = (BubbleOverlay) owner;
                ServiceCallback callback = bubbleOverlay.onButtonTapped;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }

            case 4: {
                BubbleOverlay bubbleOverlay = (BubbleOverlay) owner;
                // Cancel is reported whatever the current state is.
                ServiceCallback callback = bubbleOverlay.onCancel;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }

            default: {
                // Any kind above 4 lands here, so an unexpected kind on a BubbleOverlay owner
                // fails at this cast.
                SwitchAction0 switchAction0 = (SwitchAction0) owner;
                switchAction0.invoke();
                return;
            }
        }
    }
}
