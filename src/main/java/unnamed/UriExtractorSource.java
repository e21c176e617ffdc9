/*
 * Supplies UriDescriptor arrays: getAll builds them with UriExtractor, and resolve passes this
 * provider, the URI and the headers to the shared default logic.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class UriExtractorSource implements UriDescriptorProvider {

  @Override
  public UriDescriptor[] resolve(Uri uri, Map responseHeaders) {
    return UriDescriptorProviderDefaults.resolve(this, uri, responseHeaders);
  }

  @Override
  public final UriDescriptor[] getAll() {
    return UriExtractor.createDescriptors();
  }
}
