package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * A {@link Collection} that can be viewed as a {@link Set}.
 *
 * @param <E> element type
 */
public interface UniqueCollection<E> extends Collection<E> {
    /**
     * Returns the contents of this {@link UniqueCollection} as a {@link Set}.
     *
     * @return a {@link Set} with the contents of this {@link UniqueCollection}.
     */
    Set<E> toSet();
}
