/*
 * Builds the list of record-keeping options for a settings screen and reports which option the
 * user taps. displaySelectedItem turns the fixed option list into rows, marking the row equal to
 * the given option, and posts them with a divider decoration to displayModel. Tapping a row posts
 * that option to selectedOption. The screen only changes its marks when displaySelectedItem is
 * called again.
 */
package tv.molotov.android.mychannel.settings.record.tokeep

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import tv.molotov.android.mychannel.R
import unnamed.RecordSettings.RecordsKeepingOption
import unnamed.RecordToKeepDisplayModel
import unnamed.RecordToKeepItem
import unnamed.RecordToKeepListConfig

class MyChannelSettingsRecordToKeepViewModel(
    private val context: Context
) : ViewModel() {

    private val mutableSelectedOption = MutableLiveData<RecordsKeepingOption>()
    val selectedOption: LiveData<RecordsKeepingOption> = mutableSelectedOption

    private val mutableDisplayModel = MutableLiveData<RecordToKeepDisplayModel>()
    val displayModel: LiveData<RecordToKeepDisplayModel> = mutableDisplayModel

    /**
     * Seven options are built once from the context's resources, and this fixed order sets the row
     * order on screen.
     */
    private val keepingOptions = context.resources.run {
        listOf(
            RecordsKeepingOption.Option1(this),
            RecordsKeepingOption.Option2(this),
            RecordsKeepingOption.Option3(this),
            RecordsKeepingOption.Option4(this),
            RecordsKeepingOption.Option5(this),
            RecordsKeepingOption.Option6(this),
            RecordsKeepingOption.Option7(this)
        )
    }

    fun displaySelectedItem(selectedRecordsKeepingOption: RecordsKeepingOption) {
        // Selection uses ==, so if the argument equals no entry, no row is marked.
        val recordToKeepItems = keepingOptions.map {
            // A tap only posts the option, and the rows keep their old marks until
            // displaySelectedItem runs again with it.
            RecordToKeepItem(
                label = it.toString(),
                isSelected = it == selectedRecordsKeepingOption,
                onClick = {
                    mutableSelectedOption.postValue(it)
                }
            )
        }
        // Each call builds a new vertical divider tinted with the divider color. postValue below
        // may be called from any thread.
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.divider)))
        mutableDisplayModel.postValue(
            RecordToKeepDisplayModel(recordToKeepItems, RecordToKeepListConfig(), listOf(itemDecoration))
        )
    }
}
