/*
 * Wraps one history-page request as a suspend block of two arguments. create copies the captured
 * view model and boundary line into a new instance bound to the given continuation, and invoke
 * runs that instance at once. invokeSuspend reads the session and app version and calls
 * FolApi.fetchHistoryPage without suspending itself. The two captured fields are never written
 * after the constructor.
 */
package app.voice;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.api.FolApi;
import app.api.HistoryLine;
import app.extras.ComposeHelpersKt;
import app.stats.SessionStore;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Fetches the word list for the session, passing the offer's creation time when there is one.
public final class HistoryPageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public final HistoryLine before;

    public HistoryPageLoader(HomeViewModel viewModel, HistoryLine before, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.before = before;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Each call builds a new instance around the same view model and line; the scope argument
        // is not kept.
        return new HistoryPageLoader(this.viewModel, this.before, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body at once and returns what fetchHistoryPage returns.
        return ((HistoryPageLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The start value passes through throwIfFailed before the view model is read.
        ComposeHelpersKt.throwIfFailed(result);
        HomeViewModel viewModel = this.viewModel;
        // Session and app version are read from the view model when the body runs, not when the
        // task is built.
        SessionStore session = viewModel.session;
        String appVersion = viewModel.getAppVersion();
        HistoryLine before = this.before;
        // With no line to page before, null is sent in place of a creation time.
        return FolApi.fetchHistoryPage(session, appVersion, before != null ? before.createdAt : null);
    }
}
