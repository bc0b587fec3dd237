// Stand-in for DBFlow 4 (not served here), written from the project's callers.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a query as a {@link Transaction}: a list query when a list callback is set, otherwise the
 * statement itself (a DELETE). The list callback, then success, are called on the main thread.
 */
public class AsyncQuery<TModel> {

    public interface QueryResultListCallback<TModel> {
        void onListQueryResult(Transaction transaction, List<TModel> tResult);
    }

    private final From<TModel> query;
    private Transaction.Success success;
    private Transaction.Error error;
    private QueryResultListCallback<TModel> listCallback;

    public AsyncQuery(From<TModel> query) {
        this.query = query;
    }

    public AsyncQuery<TModel> success(Transaction.Success success) {
        this.success = success;
        return this;
    }

    public AsyncQuery<TModel> error(Transaction.Error error) {
        this.error = error;
        return this;
    }

    public AsyncQuery<TModel> queryListResultCallback(QueryResultListCallback<TModel> callback) {
        this.listCallback = callback;
        return this;
    }

    public void execute() {
        List<TModel> result = new ArrayList<>();
        FlowManager.getDatabaseForTable(query.getTable())
                .beginTransactionAsync(wrapper -> {
                    if (listCallback != null) {
                        result.addAll(query.queryList(wrapper));
                    } else {
                        query.execute(wrapper);
                    }
                })
                .success(transaction -> {
                    if (listCallback != null) {
                        listCallback.onListQueryResult(transaction, result);
                    }
                    if (success != null) {
                        success.onSuccess(transaction);
                    }
                })
                .error(error)
                .execute();
    }
}
