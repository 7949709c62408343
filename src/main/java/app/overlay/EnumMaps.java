/*
 * Builds int tables once, at class load, that turn enum ordinals into small case numbers for
 * switch statements. Each table is sized from the enum's values(), and entries left unset stay 0.
 * Each store sits in its own NoSuchFieldError catch, so one missing constant does not stop the
 * rest.
 */
package app.overlay;

// Ordinal lookup tables for switches over InsertMode and OverlayMode.
public abstract class EnumMaps {
    public static final int[] $SwitchMap$app$overlay$InsertMode;

    static {
        // InsertMode ordinals 0, 1 and 2 map to cases 1, 2 and 3.
        int[] is = new int[InsertMode.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            InsertMode mode = InsertMode.Replace;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            InsertMode mode = InsertMode.Replace;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$overlay$InsertMode = is;
        int[] is1 = new int[OverlayMode.values().length];
        try {
            is1[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OverlayMode mode = OverlayMode.Dictate;
            is1[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            OverlayMode mode = OverlayMode.Dictate;
            is1[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
