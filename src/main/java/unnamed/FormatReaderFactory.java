/*
 * Supplies container readers: getAll returns FormatReader.newInstances(), and resolve hands
 * itself, the uri and the map to UriDescriptorProviderDefaults.resolve.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class FormatReaderFactory implements UriDescriptorProvider {

    @Override
    public ContainerReader[] resolve(Uri uri, Map map) {
        return UriDescriptorProviderDefaults.resolve(this, uri, map);
    }

    @Override
    public final ContainerReader[] getAll() {
        return FormatReader.newInstances();
    }
}
