package tv.molotov.model.business;

import java.util.HashMap;

/**
 * Same shape as ImageBundle: string keys mapping to Image values.
 */
public class VideoBundle extends HashMap<String, Image> {
}
