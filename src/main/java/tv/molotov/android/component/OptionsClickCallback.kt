package tv.molotov.android.component

import android.os.Parcel
import android.os.Parcelable

/**
 * Told which option of a tile's options dialog was picked (its id) and whether the choice is to be
 * kept. The dialog keeps it in its saved state, in memory across a recreation: nothing is written.
 */
abstract class OptionsClickCallback : Parcelable {
    abstract fun onAction(action: Int, saveChoice: Boolean)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
