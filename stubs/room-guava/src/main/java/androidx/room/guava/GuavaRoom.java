// Stand-in for androidx.room:room-guava (not served here). Runs a Room query off the main thread
// on the database's query executor and hands its result over as a ListenableFuture.
package androidx.room.guava;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class GuavaRoom {
    private GuavaRoom() {
    }

    public static <T> ListenableFuture<T> createListenableFuture(RoomDatabase roomDatabase, boolean inTransaction,
            Callable<T> callable, RoomSQLiteQuery query, boolean releaseQuery, CancellationSignal cancellationSignal) {
        Executor executor = inTransaction ? roomDatabase.getTransactionExecutor() : roomDatabase.getQueryExecutor();
        SettableFuture<T> future = SettableFuture.create();
        future.addListener(() -> {
            if (future.isCancelled() && cancellationSignal != null) {
                cancellationSignal.cancel();
            }
            if (releaseQuery) {
                query.release();
            }
        }, Runnable::run);
        executor.execute(() -> {
            try {
                future.set(callable.call());
            } catch (Throwable t) {
                future.setException(t);
            }
        });
        return future;
    }
}
