/*
 * Writes each tag in a set as its own WorkTag row, linked to a single work spec id, through the
 * supplied DAO.
 */
package unnamed

import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao

object WorkTagUtils {

    @JvmStatic
    fun insertWorkTags(
        workTagDao: WorkTagDao,
        id: String,
        tags: Set<String>,
    ) {
        // Runs one insert per tag, so an empty set writes nothing.
        tags.forEach { tag ->
            workTagDao.insert(
                WorkTag(
                    tag = tag,
                    workSpecId = id,
                ),
            )
        }
    }

    @JvmStatic
    fun insertTags(
        workTagDao: WorkTagDao,
        id: String,
        tags: Set<String>,
    ) {
        // Delegates with the same arguments, so both methods behave the same.
        insertWorkTags(workTagDao, id, tags)
    }
}
