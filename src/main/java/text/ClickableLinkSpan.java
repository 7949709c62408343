/*
 * A ClickableSpan that holds a LinkAnnotation. Its onClick only dereferences target, throwing
 * NullPointerException if target is null, and does nothing else.
 */
package text;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.compose.ui.text.LinkAnnotation;

public final class ClickableLinkSpan extends ClickableSpan
{
    public final LinkAnnotation target;
    
    public ClickableLinkSpan(final LinkAnnotation target) {
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        this.target.getClass();
    }
}
