/*
 * Runs a deferred step on a BubbleOverlay, chosen by kind. It can widen the window for a fanned
 * shortcut row, hide the overlay, drop back to the bubble after an ended state, or shrink back to
 * the bubble. Each step rereads the overlay's current state when it runs, so a state change made
 * after scheduling decides what, if anything, happens.
 */
package app.overlay;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

public final class DelayedTask implements Runnable {
    
    private final BubbleOverlay owner;

    private final int kind;

    public DelayedTask(BubbleOverlay overlay, int kind) {
        this.kind = kind;
        this.owner = overlay;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                BubbleOverlay overlay = this.owner;
                OverlayState overlayState = overlay.state;
                Fanned fanned = (overlayState instanceof Fanned) ? (Fanned) overlayState : null;

                // The window takes the measured shortcut width and a height scaled from 212. The
                // dismiss button fades in with no delay before the options are shown.
                if (fanned != null) {
                    int width = overlay.measureShortcutWidth();
                    int height = overlay.scaledBubbleSize(212.0f);

                    overlay.showWindow(width, height, overlay.anchorRect, false);

                    TextView textView = overlay.dismissButton;
                    if (textView != null) {
                        BubbleOverlay.fadeIn(textView, 0L);
                    }
                    overlay.showShortcuts(fanned.options);
                }
                return;
            }
            case 1: {
                BubbleOverlay overlay = this.owner;
                
                // The pending hide time is cleared before hiding, so no hide stays recorded as
                // due.
                overlay.pendingHideAt = 0L;
                overlay.hideOverlay();
                return;
            }
            case 2: {
                BubbleOverlay overlay = this.owner;

                OverlayState overlayState = overlay.state;
                EndedState endedState = (overlayState instanceof EndedState) ? (EndedState) overlayState : null;

                // Only an ended state that asks to go back to the button changes anything. Other
                // states are left alone.
                if (endedState != null && endedState.backToButton) {
                    overlay.transitionTo(BubbleState.INSTANCE);
                }
                
                return;
            }
            default: {
                BubbleOverlay overlay = this.owner;
                // The hide task reference is cleared first, even when the overlay is already
                // hidden and nothing else runs.
                overlay.hideTask = null; 
                
                OverlayState overlayState = overlay.state;

                if (!(overlayState instanceof HiddenState)) {
                    int width = overlay.scaledBubbleSize(40.0f);
                    int height = overlay.scaledBubbleSize(40.0f);

                    overlay.showWindow(width, height, overlay.anchorRect, false);
                    overlay.applyState(overlayState, BubbleState.INSTANCE);
                    
                    ImageView iconView = overlay.idleIcon;
                    if (iconView != null) {
                        iconView.animate().cancel();
                        
                        // When already in the bubble state the icon is hidden at once. Otherwise
                        // it fades out over 160 ms, then is set GONE and its alpha reset to 1 so a
                        // later show starts opaque.
                        if (overlayState instanceof BubbleState) {
                            iconView.setVisibility(View.GONE);
                        } else {
                            iconView.setAlpha(1.0f);
                            ViewPropertyAnimator animator = iconView.animate();
                            ViewPropertyAnimator fadeOut = animator.alpha(0.0f).setDuration(160L);
                            fadeOut.withEndAction(() -> { iconView.setVisibility(View.GONE); iconView.setAlpha(1.0f); }).start();
                        }
                    }
                }
            }
        }
    }
}
