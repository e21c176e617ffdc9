/*
 * Implements OptionDataSource over the OptionApi it holds and declares no members of its own.
 */
package unnamed

import tv.molotov.core.offer.api.OptionApi
import tv.molotov.core.offer.data.datasource.OptionDataSource

class OptionDataSourceImpl(private val optionApi: OptionApi) : OptionDataSource
