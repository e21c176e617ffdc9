/*
 * Gives access to an object's metadata as string-to-string pairs.
 */
package tv.molotov.model;

import java.util.Map;

public interface MetadataHolder {
    Map<String, String> getMetadata();
}
