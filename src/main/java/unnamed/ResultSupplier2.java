/*
 * Supplies a LoadResult on demand through a single no-argument get.
 */
package unnamed;

public interface ResultSupplier2 {
    LoadResult get();
}
