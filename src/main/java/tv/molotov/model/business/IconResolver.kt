/*
 * Static registry of content-rating and accessibility icons, each with an id, label, slug and
 * drawable resource, filled once when the companion is first used. The map is keyed by slug, which
 * applyIcon looks up using a part's id, while getById scans the values for a matching id.
 */
package tv.molotov.model.business

import unnamed.R

class IconResolver {
    companion object {
        val icons = HashMap<String, Icon>()

        init {
            // This entry has resource 0, the same value applyIcon writes for an unknown slug.
            val csa0Icon: Icon = Icon("1", "Tout public", "csa-0", 0)
            val csa10Icon: Icon = Icon("2", "Int. moins de 10 ans", "csa-10", R.drawable.ic_csa_10)
            val csa12Icon: Icon = Icon("3", "Int. moins de 12 ans", "csa-12", R.drawable.ic_csa_12)
            val csa16Icon: Icon = Icon("4", "Int. moins de 16 ans", "csa-16", R.drawable.ic_csa_16)
            val csa18Icon: Icon = Icon("5", "Int. moins de 18 ans", "csa-18", R.drawable.ic_csa_18)
            val deafIcon: Icon = Icon("6", "", "deaf", R.drawable.ic_deaf)
            val audioDescIcon: Icon = Icon("7", "", "audio_desc", R.drawable.ic_audio_desc)
            icons.put(csa0Icon.slug, csa0Icon)
            icons.put(csa10Icon.slug, csa10Icon)
            icons.put(csa12Icon.slug, csa12Icon)
            icons.put(csa16Icon.slug, csa16Icon)
            icons.put(csa18Icon.slug, csa18Icon)
            icons.put(deafIcon.slug, deafIcon)
            icons.put(audioDescIcon.slug, audioDescIcon)
        }

        /** The icon of a content rating id, as a video's ratingId gives it; null for none or an unknown id. */
        @JvmStatic
        fun getById(id: String?): Icon? = icons.values.firstOrNull { it.id == id }
    }

    class Icon(
        val id: String,
        val label: String,
        val slug: String,
        val imageRes: Int
    )
}
