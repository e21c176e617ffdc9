package unnamed

/**
 * invoke is an operator, so instances are called as f(a, b, c).
 */
public interface TriFunction<P1, P2, P3, R> : Function<R> {
	/**
	 * Calls this function with the given arguments.
	 */
	public operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
