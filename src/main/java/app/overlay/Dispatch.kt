package app.overlay

import functions.BinaryCallback

/** DelegatingInvoker's name for [PairInvoker]: a Runnable that hands [first] and [second] to [action]. */
fun Dispatch(action: (Int, Int) -> Unit, first: Int, second: Int): Runnable =
    PairInvoker(BinaryCallback { a, b -> action(a as Int, b as Int) }, first, second)
