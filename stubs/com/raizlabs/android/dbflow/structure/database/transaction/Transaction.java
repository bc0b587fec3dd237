// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An {@link ITransaction} run in one database transaction on a background thread, one after
 * another in the order they were executed; success and error are then called on the main thread.
 */
public class Transaction {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
        thread.setDaemon(true);
        return thread;
    });

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    private final ITransaction transaction;
    private final DatabaseDefinition database;
    private final Success success;
    private final Error error;

    private Transaction(Builder builder) {
        transaction = builder.transaction;
        database = builder.database;
        success = builder.success;
        error = builder.error;
    }

    /**
     * Callbacks always go to the main looper in this stub. DBFlow's Builder can instead run them
     * on the queue thread with runCallbacksOnSameThread, which this stub has no setting for.
     */
    public void execute() {
        QUEUE.execute(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                database.executeTransaction(transaction);
            } catch (Throwable throwable) {
                if (error == null) {
                    throw new RuntimeException("An exception occurred while executing a transaction", throwable);
                }
                main.post(() -> error.onError(this, throwable));
                return;
            }
            if (success != null) {
                main.post(() -> success.onSuccess(this));
            }
        });
    }

    public static class Builder {
        private final ITransaction transaction;
        private final DatabaseDefinition database;
        private Success success;
        private Error error;

        public Builder(ITransaction transaction, DatabaseDefinition database) {
            this.transaction = transaction;
            this.database = database;
        }

        public Builder success(Success success) {
            this.success = success;
            return this;
        }

        public Builder error(Error error) {
            this.error = error;
            return this;
        }

        public void execute() {
            new Transaction(this).execute();
        }
    }
}
