/*
 * Holds one in-app purchase product as the domain sees it: ids, store platform, display texts and
 * two text sections. Equality, hashing and string form are each written out field by field over
 * all ten properties. Adding a property means updating all three methods, or equal objects may
 * hash differently.
 */
package tv.molotov.core.shared.domain.model

import unnamed.ProductTextSection

class IapProductEntity(
    val productId: Int,
    val ratePlanId: Int,
    val productSku: String,
    val platform: IapPlatformEntity,
    val logo: String?,
    val price: String,
    val priceSubtitle: String,
    val shortDescription: String,
    val features: ProductTextSection,
    val legals: ProductTextSection,
) {

    /**
     * Two products are equal only when every property matches, including the nullable logo;
     * features and legals are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is IapProductEntity) return false

        if (productId != other.productId) return false
        if (ratePlanId != other.ratePlanId) return false
        if (productSku != other.productSku) return false
        if (platform != other.platform) return false
        if (logo != other.logo) return false
        if (price != other.price) return false
        if (priceSubtitle != other.priceSubtitle) return false
        if (shortDescription != other.shortDescription) return false
        if (features != other.features) return false
        if (legals != other.legals) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, multiplying by 31 at each step and starting
     * from productId itself; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = productId
        result = 31 * result + ratePlanId
        result = 31 * result + productSku.hashCode()
        result = 31 * result + platform.hashCode()
        // A null logo adds 0.
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + priceSubtitle.hashCode()
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + features.hashCode()
        result = 31 * result + legals.hashCode()
        return result
    }

    override fun toString(): String {
        return "IapProductEntity(" +
                "productId=$productId, " +
                "ratePlanId=$ratePlanId, " +
                "productSku=$productSku, " +
                "platform=$platform, " +
                "logo=$logo, " +
                "price=$price, " +
                "priceSubtitle=$priceSubtitle, " +
                "shortDescription=$shortDescription, " +
                "features=$features, " +
                "legals=$legals" +
                ")"
    }

    /**
     * The store a product is sold through; only these two values exist.
     */
    enum class IapPlatformEntity {
        AMAZON,
        GOOGLE
    }
}
