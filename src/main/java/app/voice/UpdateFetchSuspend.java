package app.voice;

import app.api.Failed;
import app.api.FolApi;
import app.api.HistoryLine;
import app.extras.ComposeHelpersKt;
import app.stats.SessionStore;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend lambda of arity two, invoked with a Scope and a Continuation. It carries the service,
 * the history line and the url into the grant request.
 */
public final class UpdateFetchSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel service;
    public final HistoryLine info;
    public final String url;

    public UpdateFetchSuspend(final HomeViewModel service, final HistoryLine info, final String url, final Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.info = info;
        this.url = url;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        final HistoryLine info = this.info;
        final String url = this.url;
        return new UpdateFetchSuspend(this.service, info, url, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o3) {
        // Casts the first argument to Scope, so passing anything else throws before the request is
        // built.
        return ((UpdateFetchSuspend)this.create((CoroutineScope)o, (Continuation)o3)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value carries a failure, it is rethrown before any request is made.
        ComposeHelpersKt.throwIfFailed(o);
        final Failed failure = FolApi.TIMED_OUT;
        final HomeViewModel service = this.service;
        final SessionStore session = service.session;
        // The app version is read on each run, so a retried request sends the current version.
        final String vn = service.getAppVersion();
        final HistoryLine info = this.info;
        final String id = info.id;
        final String appName = info.appName;
        final String createdAt = info.createdAt;
        final String kind = info.kind;
        return FolApi.saveHistoryLine(session, vn, id, this.url, appName, createdAt, kind);
    }
}
