/*
 * Describes a My Channel category filter and offers a shared ALL filter with category id "0",
 * whose getter returns the same instance each time.
 */
package tv.molotov.core.mychannel.domain.model

data class MyChannelFilterEntity(
    val categoryId: String,
    val label: String
) : MyChannelSortFilterEntity {
    companion object {
        private val allFilter =
            MyChannelFilterEntity("0", "Tous les contenus")

        val ALL: MyChannelFilterEntity
            get() = allFilter
    }
}
