package androidx.databinding;

import android.view.View;

import unnamed.R;

/**
 * The root mapper's part for the phone ad removal page (DeleteAdvertisingFragment): its layout. The
 * deleteadvertising module's Impls stay out (another version's view model).
 */
final class DeleteAdvertisingBindings extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_delete_advertising && "layout/fragment_delete_advertising_0".equals(view.getTag())) {
            return new tv.molotov.android.deleteadvertising.databinding.FragmentDeleteAdvertisingBindingMobileImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/fragment_delete_advertising_0".equals(tag) ? R.layout.fragment_delete_advertising : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
