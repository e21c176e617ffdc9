/*
 * False for a null receiver; otherwise needs an id and non-blank title, image URL, deeplink and
 * delete URL.
 */
package tv.molotov.model.response

fun WsRecommendation?.isValid(): Boolean {
    return this?.id != null &&
            !this.title.isNullOrBlank() &&
            !this.imageUrl.isNullOrBlank() &&
            !this.deeplink.isNullOrBlank() &&
            !this.deleteUrl.isNullOrBlank()
}
