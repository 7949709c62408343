/*
 * Runs a two-argument function with two ints fixed at construction, boxing them to Integer for the
 * call. The function's return value is discarded.
 */
package app.overlay;

import kotlin.jvm.functions.Function2;

public final class PairInvoker implements Runnable {

    private final Function2 action;

    private final int first;
    private final int second;

    public PairInvoker(Function2 action, int first, int second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        Integer boxedFirst = this.first;
        Integer boxedSecond = this.second;
        action.invoke(boxedFirst, boxedSecond);
    }
}
