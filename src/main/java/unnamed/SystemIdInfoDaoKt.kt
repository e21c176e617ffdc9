/*
 * Lets callers pass a WorkGenerationalId to SystemIdInfoDao lookups and removals by splitting it
 * into workSpecId and generation.
 */
package unnamed

import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao
import androidx.work.impl.model.WorkGenerationalId

fun SystemIdInfoDao.findSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? =
    getSystemIdInfo(id.workSpecId, id.generation)

fun SystemIdInfoDao.removeSystemIdInfo(id: WorkGenerationalId) =
    removeSystemIdInfo(id.workSpecId, id.generation)
