// `core.Unit` = kotlin.Unit (Java callers read only INSTANCE: kotlin.Unit is final, so this holder hands out the real singleton).
package core;

public final class Unit {
    private Unit() {}

    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
