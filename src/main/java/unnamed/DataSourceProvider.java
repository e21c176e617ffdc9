/*
 * Deprecated interface with one method that takes an int flags value and returns an upstream.a
 * object.
 */
package unnamed;

@Deprecated
public interface DataSourceProvider {
	com.google.android.exoplayer2.upstream.a createDataSource(int flags);
}
