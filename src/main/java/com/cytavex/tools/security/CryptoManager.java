/*
 * Keeps an app-private store: a serialized map of settings and per-name file records, saved to two
 * config files whose names come from hashing the package name, plus data files each kept as two
 * copies under random hex names. init loads a native library, requires its va check to pass, then
 * builds the single static instance; the constructor runs loadConfigs, which reads the primary
 * config, falls back to the backup, or creates a fresh store and auth file. getKey combines an
 * auth key from Generator with the auth file named in the store, readFile and writeFile use that
 * key, and each change to the file map is persisted through saveConfigs.
 */
package com.cytavex.tools.security;

import android.content.Context;
import android.util.Log;

import com.cytavex.tools.data.utils.FileUtils;
import com.cytavex.tools.security.utils.CUtils;
import com.cytavex.tools.security.utils.Generator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.DebugLog;
import unnamed.MessageBuilder;

public class CryptoManager {

    /**
     * Assigned by init and null until init succeeds, so getInstance returns null before that.
     */
    public static CryptoManager instance;

    /**
     * When true, saveConfigs and writeFile return at once without touching disk.
     */
    public boolean closed = false;

    /**
     * Keys used here: "abcde" holds the auth file's random name, KEY_KEYPART a random hex string,
     * and "fghij" the map from logical name to CryptedFile.
     */
    public HashMap<String, Object> store = null;

    public Context appContext = null;
    public String storageDir = null;

    /**
     * Both paths are set by loadConfigs before any read or save, and saveConfigs writes to both.
     */
    public String primaryConfFile = null;
    public String backupConfFile = null;

    /**
     * Stays false until a load succeeds and va returns true, so a failed check makes the next call
     * try loading again.
     */
    public static boolean libraryLoaded = false;

    public final static String KEY_KEYPART = "klmno";

    /**
     * Only the message of a loadConfigs failure survives; the original exception is not attached
     * as the cause.
     */
    public CryptoManager(Context context, String dataDir) throws Exception {
        appContext = context.getApplicationContext();
        storageDir = dataDir;

        try {
            loadConfigs();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(MessageBuilder.create("Error of initialization: ").append(e.getMessage()).toString());
        }
    }

    /**
     * With mix true the bytes pass through CUtils.nMSRaw once, with false twice, so the primary
     * and backup names differ. Each byte is written in hex without zero padding, so a byte 0x0A
     * adds just "a" and the name length can vary.
     */
    public static String fileNameHash(Context appCtx, boolean mix) throws NoSuchAlgorithmException {

        String plainContent =  appCtx.getPackageName() + "327fbaPo";

        byte[] bytes = CUtils.nMSRaw(plainContent.getBytes());
        if (!mix) {
            bytes = CUtils.nMSRaw(bytes);
        }

        StringBuffer hexString = new StringBuffer();
        for (int i=0;i<bytes.length;i++) {
            hexString.append(Integer.toHexString(0xFF & bytes[i]));
        }

        return hexString.toString();
    }

    /**
     * Tries the library by name first, then the .so copy in the app's files directory; either way
     * the flag is set from the native va result, not from the load itself.
     */
    public static synchronized boolean loadNativeLibrary(Context context) {
        if (!libraryLoaded) {
            try {
                DebugLog.log("will load with System.loadLibrary");
                System.loadLibrary("lgys");
                DebugLog.log("load done");
                libraryLoaded = va(context);
            } catch (UnsatisfiedLinkError e1) {
                e1.printStackTrace();
                DebugLog.log("unsatisfied link error : " + e1.getMessage());

                try {
                    DebugLog.log("will load with System.load : " + context.getFilesDir().getAbsolutePath() + File.separator + "liblgys.so");
                    System.load(context.getFilesDir().getAbsolutePath() + File.separator + "liblgys.so");
                    libraryLoaded = va(context);
                } catch (UnsatisfiedLinkError e2) {
                    e2.printStackTrace();
                    DebugLog.log("unsatisfied link error 2 : " + e2.getMessage());
                }
            }
        }

        return libraryLoaded;
    }

    public static synchronized CryptoManager getInstance() {
        return instance;
    }

    /**
     * Returns silently if an instance exists, so a second call with another directory keeps the
     * first one. The native check runs before construction, so no config files are touched when it
     * fails.
     */
    public static synchronized void init(Context context, String dir) throws Exception {
        if (instance != null) {
            return;
        }

        if (!loadNativeLibrary(context)) {
            throw new IllegalStateException("DataLib not activated!");
        }

        instance = new CryptoManager(context, dir);
    }

    /**
     * Returns null both when the file map is missing and when the name has no entry.
     */
    public final CryptedFile getFile(String name) {
        HashMap<String, CryptedFile> files = (HashMap<String, CryptedFile>) store.get("fghij");
        if (files == null) {
            return null;
        }

        return files.get(name);
    }

    /**
     * Reads the auth file named under "abcde" with a freshly built auth key and returns those
     * bytes as the data key. The auth key is zeroed right after use; the caller owns the returned
     * array, and readFile and writeFile zero it in their finally blocks.
     */
    public final byte[] getKey() {
        byte[] authKey = Generator.createAuthKey(appContext, store);
        if (authKey == null) {
            throw new IllegalStateException("Could not retrieve key");
        }

        byte[] derivedKey = CUtils.deriveKeyBytes(authKey, null, resolvePath((String) store.get("abcde")));

        Arrays.fill(authKey, (byte)0);

        if (derivedKey == null) {
            throw new IllegalStateException("Could not retrieve key");
        }

        return derivedKey;
    }

    /**
     * Used for every config, auth and data file path, so all of them sit directly inside
     * storageDir.
     */
    public final String resolvePath(String filename) {
        return storageDir + File.separator + filename;
    }

    /**
     * Loads the configuration from the primary file, falling back to the backup file
     * when the primary one is corrupted.
     *
     * @throws Exception
     */
    public final void loadConfigs() throws Exception {
        byte[] key;

        File dir = new File(storageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The primary takes the single-pass name and the backup the double-pass name; both must be
        // set before saveConfigs runs below.
        primaryConfFile = resolvePath(fileNameHash(appContext, true));
        backupConfFile = resolvePath(fileNameHash(appContext, false));

        MessageBuilder.create("conf file1: ").append(primaryConfFile);

        boolean badPrimaryConf = false;
        boolean restoredFromBackup = false;

        if (FileUtils.exists(primaryConfFile)) {
            ObjectInputStream oisPrimary = null;
            // The call returns the config file's contents read with the session key, so these
            // bytes are the serialized map. It sits outside the try, so an exception here
            // propagates to the constructor.
            key = CUtils.deriveKeyBytes(Generator.createSessionKey(appContext), null, primaryConfFile);
            try {
                ByteArrayInputStream b = new ByteArrayInputStream(key);
                oisPrimary = new ObjectInputStream(b);
                store = (HashMap<String, Object>) oisPrimary.readObject();
                oisPrimary.close();
            } catch (Exception e1) {
                Log.e("CryptoManager", "conf1 corrupted, data size " + (key != null ? key.length : "null"));
                e1.getMessage();
                badPrimaryConf = true;
            } finally {
                if (oisPrimary != null) {
                    oisPrimary.close();
                }
                if (key != null) {
                    Arrays.fill(key, (byte) 0);
                }
            }
        }

        // The backup is read only when the primary existed and failed to load; a missing primary
        // with a present backup leads straight to a fresh store.
        if (badPrimaryConf && FileUtils.exists(backupConfFile)) {
            key = CUtils.deriveKeyBytes(Generator.createSessionKey(appContext), null, backupConfFile);
            ObjectInputStream oisBackup = null;
            try {
                ByteArrayInputStream b = new ByteArrayInputStream(key);
                oisBackup = new ObjectInputStream(b);
                store = (HashMap<String, Object>) oisBackup.readObject();
                oisBackup.close();
                restoredFromBackup = true;
            } catch (Exception e2) {
                Log.e("CryptoManager", "conf2 corrupted, data size " + (key != null ? key.length : "null"));
                e2.getMessage();
            } finally {
                if (oisBackup != null) {
                    oisBackup.close();
                }
                if (key != null) {
                    Arrays.fill(key, (byte) 0);
                }
            }
        }

        // When neither copy loaded, both files are removed; store is still null, so the block
        // below starts a fresh store and writes new configs.
        if (badPrimaryConf && !restoredFromBackup) {
            FileUtils.delete(primaryConfFile);
            FileUtils.delete(backupConfFile);
        }

        // Order matters: the configs are saved first, the auth key is then built from the new
        // store, and the auth file is written at the random location so getKey finds it there.
        if (store == null) {
            store = new HashMap<String, Object>();

            String authLocation = Generator.randomHex(32);
            store.put("abcde", authLocation);

            String keypart = Generator.randomHex(128);
            store.put(KEY_KEYPART, keypart);

            HashMap<String, CryptedFile> files = new HashMap<String, CryptedFile>();
            store.put("fghij", files);

            saveConfigs();

            byte[] authKey = Generator.createAuthKey(appContext, store);
            if (authKey == null) {
                throw new IllegalStateException("Could not create key");
            }

            // The 32 random bytes written here under the auth key become the data key that getKey
            // later reads back from the same path.
            boolean success = CUtils.verifyTag(authKey, null, Generator.randomBytes(32), resolvePath(authLocation));
            if (!success) {
                throw new IllegalStateException("Could not create key");
            }
        }
    }

    /**
     * Writes the configuration to both the primary and the backup file.
     */
    public final synchronized void saveConfigs() {
        // Exceptions are swallowed, so a failed write is not reported to callers such as writeFile
        // or deleteFile.
        if (closed) {
            return;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(byteArrayOutputStream);
            oos.writeObject(store);
            oos.flush();

            byte[] dataToSave = byteArrayOutputStream.toByteArray();
            // The same serialized bytes go to both config files, each with a newly built session
            // key; the results of both calls are ignored.
            CUtils.verifyTag(Generator.createSessionKey(appContext), null, dataToSave, primaryConfFile);
            CUtils.verifyTag(Generator.createSessionKey(appContext), null, dataToSave, backupConfFile);

            Arrays.fill(dataToSave, (byte)0);

        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Removes both copies and the entry, then saves the config even when no entry existed.
     */
    public synchronized void deleteFile(String name) {
        CryptedFile cFile = getFile(name);
        if (cFile != null) {
            FileUtils.delete(resolvePath(cFile.getRandomName1()));
            FileUtils.delete(resolvePath(cFile.getRandomName2()));

            HashMap<String, CryptedFile> files = (HashMap<String, CryptedFile>)store.get("fghij");
            if (files != null) {
                files.remove(name);
            }
        }

        saveConfigs();
    }

    /**
     * Transforms the given bytes with RSA/ECB/PKCS1Padding using the provided key.
     */
    public byte[] rsaTransform(byte[] aesKey, Key rsaPublicKey) {
        try {
            if (rsaPublicKey == null) {
                throw new NullPointerException("A key must be provided !");
            }

            // Any exception, including the null-key one thrown above, ends in a null return.
            return CUtils.encrypt("RSA", "ECB", "PKCS1Padding", rsaPublicKey, null, aesKey);

        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    public boolean hasFile(String name) {
        CryptedFile cFile = getFile(name);
        if (cFile == null) {
            return false;
        }

        // True when at least one of the two copies is on disk.
        return FileUtils.exists(resolvePath(cFile.getRandomName1())) || FileUtils.exists(resolvePath(cFile.getRandomName2()));
    }

    /**
     * Reads a stored file; without the backup flag the latest copy is tried first,
     * then the other one.
     */
    public synchronized byte[] readFile(String name, boolean useBackupKey) {
        CryptedFile cFile;
        byte[] key = null;
        byte[] data;

        try {
            cFile = getFile(name);
            if (cFile == null) {
                return null;
            }


            // Both branches pick by parity: without the flag an even count reads randomName2, an
            // odd count randomName1; the flag reads the other copy.
            if (useBackupKey) {
                // Example: with a save count of 2, the flag reads randomName1; without it
                // randomName2 is read first.
                key = getKey();
                data = CUtils.deriveKeyBytes(key, null, resolvePath((cFile.getSaveCount() % 2 == 0 ? cFile.getRandomName1() : cFile.getRandomName2())));
            } else {
                key = getKey();
                data = CUtils.deriveKeyBytes(key, null, resolvePath((cFile.getSaveCount() % 2 == 1 ? cFile.getRandomName1() : cFile.getRandomName2())));
                // Only a null or empty result triggers the second copy; an exception skips it and
                // returns null.
                if (data == null || data.length <= 0) {
                    key = getKey();
                    data = CUtils.deriveKeyBytes(key, null, resolvePath((cFile.getSaveCount() % 2 == 0 ? cFile.getRandomName1() : cFile.getRandomName2())));
                }
            }

        } catch (Exception e) {
            e.getMessage();
            return null;
        } finally {
            if (key != null) {
                Arrays.fill(key, (byte)0);
            }
        }

        return data;
    }

    /**
     * Writes the data under two alternating random file names.
     */
    public synchronized boolean writeFile(byte[] data, String fileName) {
        if (closed) {
            return false;
        }

        byte[] key = null;

        try {
            CryptedFile cFile;

            key = getKey();
            cFile = getFile(fileName);
            // The new record joins the stored map before anything is written, so it stays there
            // even if the write below fails.
            if (cFile == null) {
                cFile = new CryptedFile();
                cFile.setName(fileName);

                HashMap<String, CryptedFile> files = (HashMap<String, CryptedFile>) store.get("fghij");
                if (files == null) {
                    return false;
                }

                files.put(fileName, cFile);
            }

            // Each save goes to a new random name, and the old file is deleted only after the new
            // one is written.
            String saveLocation = Generator.randomHex(32);
            boolean success;
            // Trace from a count of 0: this branch writes randomName1 and sets the count to 1; the
            // next block then writes randomName2 and raises it to 2. From 2 the same steps end at
            // 4, so a successful call refreshes both copies.
            if (cFile.getSaveCount() % 2 == 0) {
                success = CUtils.verifyTag(key, null, data, resolvePath(saveLocation));
                if (success) {
                    FileUtils.delete(resolvePath(cFile.getRandomName1()));
                    cFile.setRandomName1(saveLocation);
                    cFile.setSaveCount(cFile.getSaveCount()+1);
                    saveConfigs();
                } else {
                    // On failure the first name is cleared and the config saved before returning
                    // false.
                    cFile.setRandomName1(null);
                    saveConfigs();
                    return false;
                }
            }

            if (cFile.getSaveCount() == 0 || cFile.getSaveCount() % 2 == 1) {
                saveLocation = Generator.randomHex(32);

                key = getKey();
                success = CUtils.verifyTag(key, null, data, resolvePath(saveLocation));
                if (success) {
                    FileUtils.delete(resolvePath(cFile.getRandomName2()));
                    cFile.setRandomName2(saveLocation);
                } else {
                    // A failed second copy clears randomName2 but the method still returns true;
                    // the result reflects only the first copy and any exception.
                    cFile.setRandomName2(null);
                }

                if (cFile.getSaveCount() != 0) {
                    cFile.setSaveCount(cFile.getSaveCount() + 1);
                }
                saveConfigs();
            }
        } catch (Exception e) {
            e.getMessage();
            return false;
        } finally {
            if (key != null) {
                Arrays.fill(key, (byte)0);
            }
        }

        return true;
    }

    /**
     * Called right after each library load, and its result alone sets libraryLoaded.
     */
    public static native boolean va(Context context);
}
