package app.overlay

/** DelegatingInvoker's name for [PairInvoker]: a Runnable that hands [first] and [second] to [action]. */
fun Dispatch(action: (Int, Int) -> Unit, first: Int, second: Int): Runnable =
    PairInvoker({ a: Any?, b: Any? -> action(a as Int, b as Int) }, first, second)
