/*
 * One operation turning plaintext bytes into encrypted bytes, which may fail with
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface Encrypter {
   byte[] encrypt(byte[] plaintext) throws GeneralSecurityException;
}
