package app.voice;

public abstract class LambdaHolder {
    /**
     * Built once in the static initializer, so every user shares this one instance.
     */
    public static final P.a_2 cachedLambda;

    static {
        P.a_2 lambda = new P.a_2(1012456245, ComposeScreen.HideThisButton, false);
        cachedLambda = lambda;
    }
}
