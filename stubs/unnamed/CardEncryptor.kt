// Stand-in for the payment provider's client-side card encryption library, which no registry
// serves. It seals the card's fields (as JSON) for the payment server: a fresh AES key encrypts
// them (AES/GCM), and the provider's RSA public key, given as "exponent|modulus" in hex, encrypts
// that key. The result is "<rsa key>$<iv and ciphertext>", each part in base64.
package unnamed

import android.util.Base64
import java.math.BigInteger
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.RSAPublicKeySpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import org.json.JSONObject

class CardEncryptor private constructor(private val fields: Map<String, String?>) {

    /** Throws IllegalArgumentException when the key is not "exponent|modulus". */
    fun encrypt(publicKey: String): String {
        val parts = publicKey.split("|")
        require(parts.size == 2) { "public key must be exponent|modulus" }
        val rsaKey = KeyFactory.getInstance("RSA")
            .generatePublic(RSAPublicKeySpec(BigInteger(parts[1], 16), BigInteger(parts[0], 16)))

        val aesKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val aes = Cipher.getInstance("AES/GCM/NoPadding")
        aes.init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(128, iv))
        val sealed = iv + aes.doFinal(JSONObject(fields.filterValues { it != null }).toString().toByteArray())

        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        rsa.init(Cipher.ENCRYPT_MODE, rsaKey)
        val sealedKey = rsa.doFinal(aesKey.encoded)

        return Base64.encodeToString(sealedKey, Base64.NO_WRAP) + "$" +
            Base64.encodeToString(sealed, Base64.NO_WRAP)
    }

    class Builder {
        private val fields = LinkedHashMap<String, String?>()

        fun number(number: String?) = apply { fields["number"] = number }
        fun cvc(cvc: String?) = apply { fields["cvc"] = cvc }
        fun expiryMonth(month: String?) = apply { fields["expiryMonth"] = month }
        fun expiryYear(year: String?) = apply { fields["expiryYear"] = year }
        fun appName(name: String?) = apply { fields["holderName"] = name }

        fun generationTime(time: Date) = apply {
            fields["generationtime"] = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(time)
        }

        fun build() = CardEncryptor(fields.toMap())
    }
}
