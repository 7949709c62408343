package app.overlay;

import android.view.View;

public final class LongClickHandler implements View.OnLongClickListener {

    private final BubbleOverlay owner;

    private final int index;

    public LongClickHandler(BubbleOverlay view, int i) {
        this.owner = view;
        this.index = i;
    }

    @Override
    public boolean onLongClick(View v) {
        AccessibilityAction1 action = owner.cardStyle;
        if (action != null) {
            action.invoke(index);
        }
        // Returning true consumes the long press, so the view's click listener does not also fire.
        return true;
    }
}
