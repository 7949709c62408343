// `new M0.TextAlignment(value)` = TextAlign(value) for Java callers (TextAlign is a Kotlin value class whose constructor
// is internal); E.ApprovalText.render hands on the real TextAlign (M0.g_2).
package M0;

public final class TextAlignment {
    public final int value;

    public TextAlignment(int value) {
        this.value = value;
    }
}
