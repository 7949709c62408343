// `R8MergedClass(classId)` stands for the class Defaults instantiates: not Compose's Applier (an interface), but a class
// R8 merged horizontally, whose instances carry the merged class's `$r8$classId`. Which library classes were merged is
// not known (perhaps ui-text's platform locale delegates, beside the LocaleKey copy); nothing reads Defaults.
package app.locale;

public class R8MergedClass {
    public final int classId;

    public R8MergedClass(int classId) {
        this.classId = classId;
    }
}
