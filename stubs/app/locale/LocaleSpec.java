// `LocaleSpec(classId)` stands for the library class Defaults instantiates (not Compose's Applier, an interface): an
// object that carries only a class id. Which class it is, is not known (perhaps one of ui-text's platform locale
// delegates, beside the LocaleKey copy); nothing reads Defaults.
package app.locale;

public class LocaleSpec {
    public final int classId;

    public LocaleSpec(int classId) {
        this.classId = classId;
    }
}
