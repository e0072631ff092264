/*
 * Holds a suspend lambda body that deletes, from the repository context's files directory, each
 * file whose name DeleteBackendIdFilter accepts; that filter uses the same pattern as
 * GetBackendIdFilter, so every file the id lookup could read is removed.
 */
package app.repository.backend;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.brasadex.hearing.data.repository.backend.BackendRepositoryImpl$deleteBackendIdFromInternalStorage$2",
        f = "BackendRepositoryImpl.kt",
        l = {},
        m = "invokeSuspend")
public final class DeleteBackendIdContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackendRepositoryImpl repository;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        return new DeleteBackendIdContinuation(repository, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any file is touched.
        ResultKt.throwOnFailure(result);
        final var folder = this.repository.context.getFilesDir();
        final var files = folder.exists() ? folder : null;
        if (files == null) {
            // Null is returned here and when listing fails, while Unit means the listing ran, even
            // if it matched no files.
            return null;
        }
        final var array = files.listFiles(DeleteBackendIdFilter.INSTANCE);
        if (array == null) {
            return null;
        }
        for (final var file : array) {
            // The boolean result of delete is not checked, so a file that stays behind is not
            // reported.
            file.delete();
        }
        return Unit.INSTANCE;
    }

    public DeleteBackendIdContinuation(BackendRepositoryImpl repository, Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DeleteBackendIdContinuation(repository, completion);
    }
}
