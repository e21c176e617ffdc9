/*
 * Narrows FlowSource to nullable ParentalControl values, restating collect so implementations emit
 * into the supplied FlowCollector.
 */
package tv.molotov.android.parentalcontrol.core.domain.usecase

import kotlinx.coroutines.flow.FlowCollector
import unnamed.FlowSource
import unnamed.ParentalControl

interface ParentalControlFlow : FlowSource<ParentalControl?> {

    override suspend fun collect(collector: FlowCollector<ParentalControl?>)
}
