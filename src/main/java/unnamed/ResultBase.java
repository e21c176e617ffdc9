/*
 * Empty abstract base that only ties its type parameter to ApiResult.
 */
package unnamed;

public abstract class ResultBase<R extends ApiResult> {
}
