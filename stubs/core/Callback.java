// `core.Callback` = kotlin.Function, the untyped callback slot ActionWrapper casts to Function0 or Function1 by kind.
// Java cannot alias an import, so this is a sub-interface; no caller builds an ActionWrapper yet, and one must pass a
// Callback.
package core;

public interface Callback extends kotlin.Function<Object> {
}
