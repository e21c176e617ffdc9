package tv.molotov.android.mobile.component.fragment;

public class PortraitFragmentHolderActivity extends FragmentHolderActivity {
}
