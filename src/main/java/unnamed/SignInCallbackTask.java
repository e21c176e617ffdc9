/*
 * Runnable that passes a sign-in result to SignInOwner.deliverResult, so delivery happens on
 * whichever thread runs this task.
 */
package unnamed;

import com.google.android.gms.signin.internal.zak;

final class SignInCallbackTask implements Runnable {
    final SignInOwner owner;
    final zak result;

    SignInCallbackTask(SignInOwner owner, zak result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        SignInOwner.deliverResult(owner, result);
    }
}
