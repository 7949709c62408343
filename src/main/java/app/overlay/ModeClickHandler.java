package app.overlay;

import android.view.View;

public final class ModeClickHandler implements View.OnClickListener {

    private final BubbleOverlay owner;

    private final int index;
    private final int kind;

    /**
     * Argument order differs from field order: the second argument is the index and the third is
     * the kind.
     */
    public ModeClickHandler(BubbleOverlay sink, int metric, int family) {
        this.kind = family;
        this.owner = sink;
        this.index = metric;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AccessibilityAction1 accessibilityAction1 = owner.pillStyle;
                if (accessibilityAction1 != null) {
                    accessibilityAction1.invoke(index);
                }
                return;
            }

            default: {
                BubbleOverlay bubbleOverlay = owner;
                OverlayState overlayState = bubbleOverlay.state;
                // In the asking state the index becomes a boolean that is true only for index 1.
                boolean isCopyMode = (index == 1);

                if (overlayState instanceof AskingState) {
                    AccessibilityAction1 accessibilityAction1 = bubbleOverlay.bubbleStyle;
                    if (accessibilityAction1 != null) {
                        accessibilityAction1.invoke(isCopyMode);
                    }
                } else if (overlayState instanceof Choosing || overlayState instanceof ResultState) {
                    AccessibilityAction1 accessibilityAction1 = bubbleOverlay.pillStyle;
                    if (accessibilityAction1 != null) {
                        accessibilityAction1.invoke(index);
                    }
                }
                return;
            }
        }
    }
}
