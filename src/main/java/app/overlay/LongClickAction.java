/*
 * Reports a long press through onButtonHeld when it is set. It always returns true, so the long
 * press counts as consumed.
 */
package app.overlay;

import android.view.View;

public final class LongClickAction implements View.OnLongClickListener {

    private final BubbleOverlay owner;

    public LongClickAction(BubbleOverlay owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        ServiceCallback callback = this.owner.onButtonHeld;
        if (callback != null) {
            callback.invoke();
        }
        return true;
    }
}
