// Part of the analytics SDK stand-in (see AnalyticsClient): the properties of a device or user.
package unnamed;

import java.util.HashMap;

public class PropertyMap extends HashMap<String, Object> {
}
