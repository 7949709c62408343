/*
 * Suspend lambda that saves an edited history line. It takes the session and the current app
 * version from the view model, then passes the line's id, app name, creation time and kind,
 * together with the new text, to FolApi.saveHistoryLine. Only the text is new; everything else
 * comes from the captured HistoryLine, so the saved entry keeps its id and metadata. invoke builds
 * a copy through create, runs its body at once and returns whatever saveHistoryLine returns.
 */
package app.voice;

import app.api.FolApi;
import app.api.HistoryLine;
import app.extras.ComposeHelpersKt;
import app.stats.SessionStore;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;


import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend lambda of arity two, invoked with a CoroutineScope and a Continuation. It carries the viewModel,
 * the history line and its new text into the history save.
 */
public final class SaveHistoryLineTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public final HistoryLine line;
    /**
     * The replacement text. line.text is never read here.
     */
    public final String text;

    public SaveHistoryLineTask(final HomeViewModel viewModel, final HistoryLine line, final String text, final Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.line = line;
        this.text = text;
    }
    
    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        // create copies the captured values, so each launch runs a fresh instance with the same
        // line and text.
        return new SaveHistoryLineTask(this.viewModel, this.line, this.text, continuation);
    }
    
    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        // Casts the first argument to CoroutineScope, so passing anything else throws before the request is
        // built.
        return ((SaveHistoryLineTask)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        // If the resume value carries a failure, it is rethrown before any request is made.
        ComposeHelpersKt.throwIfFailed(result);
        final HomeViewModel viewModel = this.viewModel;
        final SessionStore session = viewModel.session;
        // The app version is read on each run, so a retried request sends the current version.
        final String versionName = viewModel.getAppVersion();
        final HistoryLine line = this.line;
        final String id = line.id;
        final String appName = line.appName;
        final String createdAt = line.createdAt;
        final String kind = line.kind;
        // The argument order is session, version, id, text, appName, createdAt, kind. Swapping two
        // of the String arguments would still compile.
        return FolApi.saveHistoryLine(session, versionName, id, this.text, appName, createdAt, kind);
    }
}
