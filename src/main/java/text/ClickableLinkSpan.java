package text;

import android.text.style.ClickableSpan;
import android.view.View;

import textlayout.LinkTarget;

public final class ClickableLinkSpan extends ClickableSpan
{
    public final LinkTarget target;
    
    public ClickableLinkSpan(final LinkTarget target) {
        this.target = target;
    }
    
    /**
     * Only calls getClass on the target, which throws NullPointerException if target is null.
     */
    @Override
    public final void onClick(final View view) {
        this.target.getClass();
    }
}
