/*
 * Holds a suspend lambda body that reads the backend id from the repository context's files
 * directory. Among files whose names GetBackendIdFilter accepts, it picks the most recently
 * modified one, passes that name without its extension to AesCryptoKt.decrypt and returns the
 * result; when the folder is absent, listing fails, nothing matches or decrypt throws, it returns
 * null instead.
 */
package app.repository.backend;

import app.ui.spinner.AesCryptoKt;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.brasadex.hearing.data.repository.backend.BackendRepositoryImpl$getBackendIdFromInternalStorage$2",
        f = "BackendRepositoryImpl.kt",
        l = {},
        m = "invokeSuspend")
public final class GetBackendIdContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackendRepositoryImpl repository;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        return new GetBackendIdContinuation(repository, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        final var folder = this.repository.context.getFilesDir();
        final var files = folder.exists() ? folder : null;
        if (files == null) {
            return null;
        }
        final var array = files.listFiles(GetBackendIdFilter.INSTANCE);
        if (array != null) {
            // the most recently modified file is used; on equal times the earlier one stays
            File newest;
            if (array.length == 0) {
                newest = null;
            } else {
                newest = array[0];
                var newestModified = newest.lastModified();
                final var lastIndex = array.length - 1;
                // Example: a.hex modified at 100, b.hex at 300 and c.hex at 300 leaves newest as
                // b.hex, because c.hex only ties it.
                for (var index = 1; index <= lastIndex; index++) {
                    final var candidate = array[index];
                    final var candidateModified = candidate.lastModified();
                    if (newestModified < candidateModified) {
                        newest = candidate;
                        newestModified = candidateModified;
                    }
                }
            }

            if (newest == null) {
                return null;
            }
            try {
                // For a file named ABC.hex the argument is ABC; the extension plays no part in the
                // value.
                return AesCryptoKt.decrypt(FilesKt.getNameWithoutExtension(newest));
            } catch (Exception exception) {
                // a file that cannot be read back is dropped
                newest.delete();
                return null;
            }
        } else {
            return null;
        }
    }

    public GetBackendIdContinuation(BackendRepositoryImpl repository, Continuation completion) {
        // Arity 2 matches the Function2 interface, taking a scope and a continuation.
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new GetBackendIdContinuation(repository, completion);
    }
}
