package unnamed;

import java.security.GeneralSecurityException;

/**
 * Encryption failures are reported as GeneralSecurityException.
 */
public interface elg {
   byte[] encrypt(byte[] plaintext) throws GeneralSecurityException;
}
