package app.overlay;

import android.view.View;

public final class LongClickAction implements View.OnLongClickListener {

    private final BubbleOverlay owner;

    public LongClickAction(BubbleOverlay func) {
        this.owner = func;
    }

    @Override
    public boolean onLongClick(View v) {
        AccessibilityGetter0 fn = this.owner.cardState;
        if (fn != null) {
            fn.invoke();
        }
        // Consumes the long press even when no callback is set.
        return true;
    }
}
