package tv.molotov.android.branoren.core.binding;

/**
 * Observes the lifecycle of a request.
 */
public interface RequestLifecycle {

	/**
	 * Loading start signal, paired with onStopLoading for the same request.
	 */
	void onStartLoading();

	void onStopLoading();

	/**
	 * Signals failure only, with no error details.
	 */
	void onRequestFailure();
}
