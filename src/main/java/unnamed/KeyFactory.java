/*
 * Interface that produces a GeneratedKey from a KeyFormat; creation may throw
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyFactory {

  GeneratedKey newKey(KeyFormat keyFormat) throws GeneralSecurityException;
}
