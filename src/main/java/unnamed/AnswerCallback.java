/*
 * Turns a CallResult into a failure report on an IBannerCallback, converting it with
 * toErrorParcel.
 */
package unnamed;

import android.os.RemoteException;

final class AnswerCallback implements ul5 {
    final IBannerCallback callback;
    final AdapterConnection listener;

    AnswerCallback(BannerLoader loader, IBannerCallback callback, AdapterConnection listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void onAnswer(CallResult answer) {
        try {
            this.callback.onFailure(answer.toErrorParcel());
        } catch (RemoteException e) {
            AndroidLogger.e("", e);
        }
    }
}
