/*
 * Lazily created singleton, held in a nested class that the JVM initializes on the first
 * getInstance call.
 */
package unnamed;

/**
 * Provides {@link ApiClient} instances.
 */
public final class ServiceProvider implements InstanceFactory<ApiClient> {

	public static ServiceProvider getInstance() {
		return InstanceHolder.instance;
	}

	private static ApiClient provide() {
		return PathEncoder.wrap(CacheDirResolver.resolve());
	}

	@Override
	public ApiClient get() {
		// Nothing is cached: every get calls CacheDirResolver.resolve and PathEncoder.wrap again.
		return provide();
	}

	private static final class InstanceHolder {

		private static final ServiceProvider instance = new ServiceProvider();
	}
}
