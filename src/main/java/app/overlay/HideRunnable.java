/*
 * Hides a TextView when run. Kind 0 only sets it GONE. Any other kind also resets alpha to 1, so a
 * view hidden after a fade comes back opaque when shown again.
 */
package app.overlay;

import android.view.View;
import android.widget.TextView;

public final class HideRunnable implements Runnable {

    private final int kind;

    private final TextView view;

    public HideRunnable(TextView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                view.setVisibility(View.GONE);
                return;

            default:
                TextView textView = view;
                
                textView.setVisibility(View.GONE);
                textView.setAlpha(1.0f);
                return;
        }
    }
}
