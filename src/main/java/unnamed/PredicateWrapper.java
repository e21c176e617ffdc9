/*
 * Predicate that tests by passing its delegate and the argument to PredicateDefaults.evaluate.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class PredicateWrapper implements Predicate {
    public final Predicate delegate;

    public PredicateWrapper(Predicate predicate) {
        this.delegate = predicate;
    }

    /**
     * and, or and negate hand this wrapper, rather than the raw delegate, to PredicateDefaults.
     */
    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        return PredicateDefaults.evaluate(delegate , obj );
    }
}
