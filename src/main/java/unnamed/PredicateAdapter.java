/*
 * androidx Predicate whose test delegates to PredicateSupport.accepts. and, or and negate build
 * combined predicates through PredicateSupport helpers.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate {
	@Override
	public Predicate and(Predicate other) {
		return PredicateSupport.and(this, other);
	}

	@Override
	public Predicate negate() {
		return PredicateSupport.negate(this);
	}

	@Override
	public Predicate or(Predicate other) {
		return PredicateSupport.or(this, other);
	}

	@Override
	public final boolean test(Object value) {
		return PredicateSupport.accepts(value);
	}
}
