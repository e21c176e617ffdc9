/*
 * Contract for listing UriDescriptors, both those matched to a URI and its headers, and all of
 * them.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * 提供支持的uri内容
 */
@Deprecated
public interface UriDescriptorProvider {

    /**
     * Interface fields are implicitly static and final, so this one instance is shared.
     */
    UriDescriptorProvider DEFAULT = new DefaultUriDescriptors();

    UriDescriptor[] resolve(Uri uri, Map<String, List<String>> headers);

    UriDescriptor[] getAll();
}
