/*
 * A HashMap from string keys to Image values that adds no behavior.
 */
package tv.molotov.model.business;

import java.util.HashMap;

public class ImageBundle extends HashMap<String, Image> {

}
