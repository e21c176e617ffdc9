package com.cytavex.tools.security.utils;

import android.content.Context;

import java.security.SecureRandom;
import java.util.HashMap;

public class Generator {

	public static SecureRandom random = new SecureRandom();
	
	/**
	 * Génère une clé de session via le code natif.
	 * 
	 * @param ctx
	 * @return byte[] clé générée.
	 */
	public static byte[] createSessionKey(final Context ctx) {
		return gCSKB();
	}
	
	/**
	 * Génère une clef d'authentification de session via le code natif.
	 * @param ctx Contexte de l'application
	 * @param params paramètres transmis au code natif
	 * @return la clef générée
	 */
	public static byte[] createAuthKey(final Context ctx, final HashMap<String, Object> params) {
		return gASKB(params);
	}

	/**
	 * Retourne un tableau d'octet généré aléatoire de la longueur donnée en paramètre.
	 * 
	 * @param size longueur du tableau d'octet
	 * @return Le tableau d'octet générée.
	 */
	public static byte[] randomBytes(final int size) {
		byte[] b = new byte[size];
		// This uses a fresh SecureRandom on each call, not the shared random field. A size of 0
		// gives an empty array, and a negative size throws NegativeArraySizeException.
		SecureRandom r = new SecureRandom();
		r.nextBytes(b);
		return b;
	}

	/**
	 * Retourne une chaine hexadécimale aléatoire de la longueur donnée en entrée.
	 * 
	 * @param len Le nombre de caractères de l'hexadecimal
	 * @return Retourne l'hexadecimal généré aléatoirement en fonction de la longueur fourni en entrée.
	 */
	public static String randomHex(final int len) {
		String HexFormated;
		byte[] a = new byte[len];
		StringBuffer sb = new StringBuffer(len);
		random.nextBytes(a);
		for (int i = 0; i < len; i++) {
			// Only the first character of each byte's hex form is kept, so the result has exactly
			// len characters. For example, 0xA5 gives "a5" and keeps 'a', while 0x07 gives "7" and
			// keeps '7'.
			sb.append(Integer.toHexString(a[i] & 0xff).substring(0, 1));
		}
		HexFormated = sb.toString();
		return HexFormated;
	}
	
	public static native byte[] gASKB(HashMap<String, Object> params);
	public static native byte[] gCSKB();
	public static native String  bI(String macAddress);
}
