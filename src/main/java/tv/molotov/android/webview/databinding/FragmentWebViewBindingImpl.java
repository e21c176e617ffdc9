/*
 * Binds a web view fragment layout to a WebViewViewModel, keeping a title text, a web view and a
 * progress bar in step with two LiveData values from the model. Changes are recorded as bits in
 * viewModelDirtyFlags under the binding's lock: 0x1 for the loading LiveData, 0x2 for the state
 * LiveData, 0x4 for a new view model and 0x8 for invalidateAll. executeBindings takes and clears
 * those bits and reads only the values they require. It registers the two LiveData objects as
 * local fields 0 and 1, so onFieldChange can mark them dirty later, and then pushes the results to
 * the views.
 */
package tv.molotov.android.webview.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Map;

import unnamed.BR;
import unnamed.BasicAuthWebViewClient;
import unnamed.R;
import unnamed.ViewVisibilityBindings;
import unnamed.WebViewBindingAdapters;
import unnamed.WebViewState;
import unnamed.WebViewViewModel;

public class FragmentWebViewBindingImpl extends FragmentWebViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The toolbar is found by id and stored at index 4 of the bindings array; the other four views
    // fill indices 0 to 3.
    sViewsWithIds.put(R.id.toolbar, 4);
  }
  // views
  @NonNull
  private final LinearLayout linearLayout;

  @NonNull
  private final TextView titleView;

  /**
   * Starts with every bit set; the constructor then calls invalidateAll, which replaces the value
   * with 0x8.
   */
  private long viewModelDirtyFlags = -1;

  public FragmentWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots cover the indices 0 to 4 read by the private constructor.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentWebViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 is the number of observed local fields, the loading and the state LiveData.
    super(bindingComponent, root, 2
        , (ProgressBar) bindings[3]
        , (Toolbar) bindings[4]
        , (WebView) bindings[2]
        );
    this.linearLayout = (LinearLayout) bindings[0];
    // Tags are cleared once the views are mapped; only the root keeps a tag, set by setRootTag.
    this.linearLayout.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.progressBar.setTag(null);
    this.webView.setTag(null);
    setRootTag(root);
    // Schedules the first full binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        viewModelDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including the initial all-ones value.
        if (viewModelDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      // Only the viewModel variable is known here; any other id returns false so the caller can
      // tell nothing was set.
      if (BR.viewModel == variableId) {
        setViewModel((WebViewViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable WebViewViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Because 0x4 is part of both 0xd and 0xe, a new view model makes the next pass re-read both
      // the loading and the state branches.
      viewModelDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // These field ids match the indices passed to updateLiveDataRegistration in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onLoadingChange((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onStateChange((LiveData<WebViewState>) object, fieldId);
    }
    return false;
  }

  private boolean onLoadingChange(MutableLiveData<Boolean> MutableLiveData, int fieldId) {
    // Only a change of the LiveData value itself sets the loading bit; other field ids are
    // ignored.
    if (fieldId == BR.liveData) {
      synchronized(this) {
          viewModelDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onStateChange(LiveData<WebViewState> LiveData, int fieldId) {
    if (fieldId == BR.liveData) {
      synchronized(this) {
          viewModelDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change that arrives during the pass sets bits
      // for the next pass instead of being lost.
      dirtyFlags = viewModelDirtyFlags;
      viewModelDirtyFlags = 0;
    }
    Boolean loadingLiveDataGetValue = null;
    boolean viewModelNotLoading = false;
    WebViewViewModel viewModel = this.viewModel;
    Map<String, String> stateWebViewHeaders = null;
    WebViewState stateData = null;
    boolean viewModelLoading = false;
    String stateTitle = null;
    BasicAuthWebViewClient viewModelBridge = null;
    LiveData<WebViewState> viewModelLiveState = null;
    MutableLiveData<Boolean> viewModelLoadingLiveData = null;
    String stateUrl = null;

    // 0xf covers all four bits; when none is set, nothing is read.
    if ((dirtyFlags & 0xfL) != 0) {

        // 0xd combines loading, new view model and invalidate. Example: a change to the state
        // LiveData alone gives 0x2, which skips this branch and leaves the visibility of the
        // progress bar and the web view untouched.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingLiveData
                    viewModelLoadingLiveData = viewModel.getLoadingLiveData();
                }
                // Registering the current LiveData in slot 0, even when it is null, replaces
                // whatever was observed there before.
                updateLiveDataRegistration(0, viewModelLoadingLiveData);


                if (viewModelLoadingLiveData != null) {
                    // read viewModel.loadingLiveData.getValue()
                    loadingLiveDataGetValue = viewModelLoadingLiveData.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.loadingLiveData.getValue())
                viewModelLoading = ViewDataBinding.safeUnbox(loadingLiveDataGetValue);
            // A null LiveData value unboxes to false, so the web view shows when no loading value
            // is present.
            viewModelNotLoading = !viewModelLoading;
        }
        // 0xe combines state, new view model and invalidate; the bridge is read here so it reaches
        // loadUrl together with the URL.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.liveState
                    viewModelLiveState = viewModel.getLiveState();
                    // read viewModel.bridge
                    viewModelBridge = viewModel.getBridge();
                }
                updateLiveDataRegistration(1, viewModelLiveState);


                if (viewModelLiveState != null) {
                    // read viewModel.liveState.getValue()
                    stateData = viewModelLiveState.getValue();
                }


                // With no state value, the title, URL and headers all stay null and are still
                // passed on below.
                if (stateData != null) {
                    // read viewModel.liveState.getValue().getHeaders()
                    stateWebViewHeaders = stateData.getHeaders();
                    // read viewModel.liveState.getValue().getUrl()
                    stateUrl = stateData.getUrl();
                    // read viewModel.liveState.getValue().getTitle()
                    stateTitle = stateData.getTitle();
                }
        }
    }
    // Title, state and URL are pushed together whenever any of their inputs may have changed.
    if ((dirtyFlags & 0xeL) != 0) {
        TextViewBindingAdapter.setText(this.titleView, stateTitle);
        WebViewBindingAdapters.setWebViewState(this.webView, stateData);
        WebViewBindingAdapters.loadUrl(this.webView, stateUrl, stateWebViewHeaders, viewModelBridge);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // the progress bar shows while loading, the web view otherwise
        ViewVisibilityBindings.setVisibleOrGone(this.progressBar, viewModelLoading);
        ViewVisibilityBindings.setVisibleOrGone(this.webView, viewModelNotLoading);
    }
  }
}
