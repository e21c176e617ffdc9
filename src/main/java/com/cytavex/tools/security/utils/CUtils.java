package com.cytavex.tools.security.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

/**
 * Classe utilitaire permettant d'obtenir des informations depuis le Native
 */
public class CUtils {

	/**
	 * Convert a list of byte into an hexadecimal String
	 * 
	 * @param target bytes to convert
	 * @return hex string
	 */
	public static String toHex(byte[] target) {
		// Each byte becomes exactly two lowercase hex digits, so the output is twice the input
		// length. For example, 0x0A gives "0a" and 0xFF gives "ff". An empty array gives an empty
		// string.
		StringBuilder readableString = new StringBuilder();
		for (int item = 0; item < target.length; item++) {
			// Masking with 0xff maps negative bytes to 0..255, so no minus sign is printed.
			int val = target[item] & 0xff;
			// Values below 16 give a single digit, so a leading zero keeps two characters per
			// byte.
			if (val < 16) {
				readableString.append("0");
			}
			readableString.append(Integer.toString(val, 16));
		}
		return readableString.toString();
	}

	public static byte[] decrypt(String algo, String mode, String tag, Key key, AlgorithmParameterSpec aps, byte[] data)
			throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IOException,
			InvalidAlgorithmParameterException {

		byte[] back = null;
		// The transformation is "algo/mode/tag", for example "AES/CBC/PKCS5Padding", so tag is the
		// padding part.
		Cipher cipher = Cipher.getInstance(algo + "/" + mode + "/" + tag);
		// Modes that need an IV generally require aps when decrypting, so the branch without
		// parameters only suits modes that take none.
		if (aps != null) {
			cipher.init(Cipher.DECRYPT_MODE, key, aps);
		} else {
			cipher.init(Cipher.DECRYPT_MODE, key);
		}
		ByteArrayOutputStream os = null;
		CipherInputStream cis = null;
		try {
			cis = new CipherInputStream(new ByteArrayInputStream(data), cipher);
			os = new ByteArrayOutputStream();
			byte[] buffer = new byte[128];
			int nb = 0;
			// read returns -1 only at end of stream, and the last block and its padding are
			// released only once input is exhausted. Stopping earlier would truncate the
			// plaintext. A return of 0 writes nothing and loops again.
			while ((nb = cis.read(buffer, 0, 128)) > -1) {
				os.write(buffer, 0, nb);
			}
			back = os.toByteArray();
		} finally {
			try {
				cis.close();
			} catch (Exception e) {
			}
			try {
				os.close();
			} catch (Exception e) {
			}
		}

		return back;
	}

	/**
	 * Dérive des octets de clé via le code natif.
	 * 
	 * @param password Mot de passe.
	 * @param salt Salt nécessaire à la dérivation.
	 * @return tableau d'octets
	 */
	public static byte[] deriveKeyBytes(byte[] password, byte[] salt, String algo) {
		byte[] keybytes = null;
		keybytes = nDFTB(password, salt, algo);
		return keybytes;
	}

	public static byte[] encrypt(String algo, String mode, String tag, Key key, AlgorithmParameterSpec aps, byte[] data)
			throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IOException,
			InvalidAlgorithmParameterException {
		byte back[] = null;
		Cipher cipher = Cipher.getInstance(algo + "/" + mode + "/" + tag);

		if (aps != null) {
			cipher.init(Cipher.ENCRYPT_MODE, key, aps);
		} else {
			cipher.init(Cipher.ENCRYPT_MODE, key);
		}

		ByteArrayOutputStream bos = null;
		CipherOutputStream cos = null;
		try {
			// This is only an initial capacity; padding can make the output longer than
			// data.length.
			bos = new ByteArrayOutputStream(data.length);
			cos = new CipherOutputStream(bos, cipher);
			cos.write(data);
			// Closing the cipher stream finalises the cipher and writes the last block and
			// padding. toByteArray must come after this close, or the ciphertext is cut short.
			cos.close();
			back = bos.toByteArray();
		} finally {
			try {
				bos.close();
			} catch (Exception e) {
			}
			try {
				cos.close();
			} catch (Exception e2) {
			}
		}

		return back;
	}

	/**
	 * Vérifie le tag via le code natif.
	 * 
	 * @return true si la vérification native renvoie 0
	 */
	public static boolean verifyTag(byte[] hash, byte[] in, byte[] en, String algorithm) {
		// Only a native result of 0 counts as a match; every other value gives false.
		return CUtils.nETF(hash, in, en, algorithm) == 0;
	}

	/**
	 * Retourne l'empreinte hexadécimale des données sous la méthode digest précisée.
	 * 
	 * @param input
	 * @param digest
	 * @return String, null si erreur
	 */
	public static String digest(byte[] input, String digest) {
		String HexFormated;
		MessageDigest md;
		try {
			// An unknown algorithm name, or any other exception, makes this method return null
			// instead of throwing.
			md = MessageDigest.getInstance(digest);
			md.reset();
			byte[] buffer = md.digest(input);
			HexFormated = toHex(buffer);
			return HexFormated;
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
	}

	public static String nativeHexFromString(String toHexfy) {

		String back = CUtils.toHex(CUtils.nshraw(toHexfy));
		return back;
	}

	public static String nativeHexFromBytes(byte[] toHexfy) {
		String back = CUtils.toHex(CUtils.nshrawbytes(toHexfy));
		return back;
	}

	public static byte[] nativeRawFromString(String toSHA256) {
		return CUtils.nshraw(toSHA256);
	}

	public static String nativeMsHex(String ms) {
		// getBytes uses the platform default charset, so non-ASCII input can produce different
		// bytes on different devices.
		return CUtils.toHex(CUtils.nMSRaw(ms.getBytes()));
	}

	public static native void deleteMd5(String source_file, String session);

	/**
	 * Native : Finalise le md5
	 * 
	 * @param index Index de la séquence
	 */
	public static native String finishMd5(int index);

	public static native int gPH();


	public static native boolean nCR();
	public static native  byte[] nDB(byte[] data, byte[] key, byte[] file);
	public static native byte[] nDBCTR(byte[] data, byte[] key, byte[] options);
	public static native byte[] nDFTB(byte[] input, byte[] salt, String algorithm);
	public static native int nDTF(byte[] input, byte[] output, String source, String locator);
	public static native byte[] nEB(byte[] data, byte[] iv, byte[] hash);

	/**
	 * Native : vérification du tag, renvoie 0 si le tag correspond.
	 */
	public static native int nETF(byte[] hash, byte[] in, byte[] en,
			String pesril);

	public static native String nMS(String messageS);
	public static native  byte[] nMSRaw(byte[] inBytes);
	public static native byte[] nmdrawbytes(byte[] concatenated);
	public static native byte[] nshraw(String toHash);
	public static native byte[] nshrawbytes(byte[] fileBytes);
	public static native boolean suspendMd5(int index, String path);
	public static native int prepareMd5(String path, String session);


	/**
	 * Native Methode : Mettre à jour le md5 en cours du fichier.
	 * 
	 * @param index Index de la séquence
	 */
	public static native boolean updateMd5(int index);

	/**
	 * Native Methode : Retourne l'espace de stockage disponible
	 */
	public static native long getAvailable(String dir);
}
