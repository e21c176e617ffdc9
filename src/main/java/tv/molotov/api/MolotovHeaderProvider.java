/*
 * Declares one method that supplies headers as a map of names to values.
 */
package tv.molotov.api;

import java.util.Map;

public interface MolotovHeaderProvider {
    Map<String, String> getMolotovHeaders();
}
