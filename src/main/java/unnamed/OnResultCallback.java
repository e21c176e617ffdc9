package unnamed;

import androidx.annotation.NonNull;

/**
 * Callback that receives a result of type {@code R}.
 */
public interface OnResultCallback<R> {

    /**
     * Callers must pass a non-null result, as the annotation states.
     */
    void onResult(@NonNull R result);
}
