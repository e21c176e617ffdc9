/*
 * Callable that waits on a list of pending loads, gathers their non-null JSON objects into one
 * array, and pairs the array's string form with the extras bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonArrayCollector implements Callable {
    public final List results;
    public final Bundle extras;

    public JsonArrayCollector(List objectFutures, Bundle signalExtras) {
        this.results = objectFutures;
        this.extras = signalExtras;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        JSONArray jsonArray = new JSONArray();
        for (Object result : this.results) {
            // Each element must be a PendingLoad. get blocks until the load completes, and a
            // failed load surfaces from call as an ExecutionException.
            Future objectFuture = (PendingLoad) result;
            if (((JSONObject) objectFuture.get()) != null) {
                jsonArray.put(objectFuture.get());
            }
        }
        // When no future produced an object, the result is null rather than an empty array.
        if (jsonArray.length() == 0) {
            return null;
        }
        Bundle bundle = this.extras;
        return new q3f(jsonArray.toString(), bundle);
    }
}
