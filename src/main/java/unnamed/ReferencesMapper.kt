/*
 * Maps the references network model into domain References, returning Error when required parts
 * are missing. Channels are checked first; then now, onBoarding, legal, categories and tvBundles
 * must all be present, while kinds may be absent. Dates are parsed with a fallback to the current
 * time.
 */
package unnamed

import unnamed.Result as Either
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import tv.molotov.core.reference.api.model.ReferencesNetworkModel
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.datasource.model.items.toChannel

object ReferencesMapper {

    fun ReferencesNetworkModel.toReferences(): Either<DefaultErrorEntity, References> {
        return build()
    }

    /**
     * On a ParseException the stack trace is printed and the current time is returned, so a
     * malformed date becomes "now" and is not reported as an error.
     */
    private fun parseDate(date: String): Date {
        val iso8601DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.getDefault())

        var parsed = Date()

        try {
            parsed = iso8601DateFormat.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return parsed
    }

    private fun ReferencesNetworkModel.build(): Either<DefaultErrorEntity, References> {

        // A null channel list fails before any other field is checked.
        if (channels == null) return Either.Error(DefaultErrorEntity.Unknown("Channels mapping error"))

        // A channel whose own mapping fails is dropped instead of failing the whole result; for
        // example, three channels with one failure give two.
        val mappedChannels = channels!!.mapNotNull { item -> (item.toChannel() as? Either.Success)?.value }

        return if (now!= null && onBoarding != null && legal != null && categories != null && tvBundles != null) {

            // A null iso8601 throws NullPointerException here, because the check above covers only
            // now itself.
            val dateNow = parseDate(now!!.iso8601!!)

            // The local onBoarding shadows the property; title, subtitle and backgroundUrl throw
            // if null, while foregroundUrl may stay null.
            val onBoarding = onBoarding!!.map { item ->
                OnBoardingEntity(
                        title = item.title!!,
                        subtitle = item.subtitle!!,
                        backgroundUrl = item.backgroundUrl!!,
                        foregroundUrl = item.foregroundUrl
                )
            }

            // Missing legal links or titles become empty strings.
            val mappedLegal = with(legal!!) {
                LegalEntity(
                        termsUrl = terms?.url ?: "",
                        privacyUrl = privacy?.url ?: "",
                        cookiesUrl = cookies?.url ?: "",
                        termsTitle = terms?.title ?: "",
                        privacyTitle = privacy?.title ?: "",
                        cookiesTitle = cookies?.title ?: ""
                )
            }

            val mappedTvbundles = tvBundles!!.map { item ->
                TvBundleEntity(
                        id = item.id,
                        title = item.title,
                        channelIds = item.channelIds
                )
            }

            // A null id, label or rank throws instead of producing Error.
            val mappedCategories = categories!!.map { item ->
                CategoryReferenceEntity(
                        id = item.id!!,
                        title = item.label!!,
                        rank = item.rank!!
                )
            }

            // A missing kinds list maps to an empty list.
            val mappedKinds = kinds?.map { kindNetworkModel ->
                KindEntity(
                        id = kindNetworkModel.id,
                        title = kindNetworkModel.label
                )
            }.orEmpty()

            val references = References(
                    date = dateNow,
                    onBoardings = onBoarding,
                    legal = mappedLegal,
                    channels = mappedChannels,
                    tvBundles = mappedTvbundles,
                    categoryReferences = mappedCategories,
                    kinds = mappedKinds
            )

            Either.Success(references)
        } else {

            Either.Error(DefaultErrorEntity.Unknown("Mapping error"))
        }
    }
}
