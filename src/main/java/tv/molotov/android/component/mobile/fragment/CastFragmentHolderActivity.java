/*
 * Shows one fragment, named by class in the launching intent's extras, inside a cast controller
 * activity. It answers parental control callbacks by showing or dismissing a
 * ParentalControlDialog. onCreate sets the layout, locks phones to sensor portrait and applies the
 * "title" extra. On a fresh start only, it then creates the named fragment with the same extras as
 * its arguments. Several contract callbacks do nothing.
 */
package tv.molotov.android.component.mobile.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import tv.molotov.android.App;
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract;
import tv.molotov.android.ui.mobile.CastControllerActivity;
import tv.molotov.legacycore.HardwareUtils;

import unnamed.ParentalControlDialog;
import unnamed.R;
import unnamed.ResourceIds;

public class CastFragmentHolderActivity extends CastControllerActivity implements ParentalControlContract.ComponentManagerView {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_holder);
		if (HardwareUtils.isPhone(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		// Expects extras holding "title" and "fragment_name"; the whole bundle becomes the
		// fragment's arguments.
		Bundle args = getIntent().getExtras();

		setTitle(args.getString("title"));
		// On recreation the fragment manager restores the earlier fragment, so adding it again
		// would stack a duplicate. The title is still set before this return.
		if (savedInstanceState != null) {
			return;
		}

		showFragment(this, args.getString("fragment_name"), args);

	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}

	@Override
	public void manageParentalControlLevel(String newLevel) {

	}

	@Override
	public void manageParentalControlPin(String parentalControlPin) {
		// Opens the dialog with the given PIN; pinInput below uses the PIN variant with false.
		ParentalControlDialog.Companion.show(getSupportFragmentManager(), parentalControlPin, true);
	}

	@Override
	public void showParentalControlMenu(String parentalControlPin) {

	}

	@Override
	public void pinInput(String pin) {
		ParentalControlDialog.Companion.showWithPin(getSupportFragmentManager(), pin, false);
	}

	@Override
	public void openResetPassword() {
	}

	@Override
	public void askForPassword(String reason) {
		ParentalControlDialog.Companion.showPasswordCheck(getSupportFragmentManager(), reason);
	}

	@Override
	public void closeParentalControl() {
		// Expects a ParentalControlDialog to be present, tagged with its class name, when this is
		// called.
		ParentalControlDialog editDialog = (ParentalControlDialog) getSupportFragmentManager().findFragmentByTag(ParentalControlDialog.class.getName());
		editDialog.dismiss();
	}

	/**
	 * Helper method used to display the fragment.
	 *
	 * @param context      Context used to instantiate the {@link Fragment}.
	 * @param fragmentName The class name of the {@link Fragment}.
	 * @param args         The arguments passed to the {@link Fragment}.
	 */
	protected void showFragment(Context context, String fragmentName, Bundle args) {
		// replace removes any fragment already in the container before adding the new one.
		getSupportFragmentManager()
			.beginTransaction()
			.replace(ResourceIds.fragment_container, createFragment(context, fragmentName, args))
			.commit();
	}

	/**
	 * Fragment.instantiate loads the class by name and attaches args. Being protected, a subclass
	 * can supply the fragment another way.
	 */
	protected Fragment createFragment(Context context, String fragmentName, Bundle args) {
		return Fragment.instantiate(context, fragmentName, args);
	}
}
