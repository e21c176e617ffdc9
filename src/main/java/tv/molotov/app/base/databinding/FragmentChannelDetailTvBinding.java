/*
 * Declares the typed holder for the channel detail TV layout: a background view, poster image,
 * loading bar and a leanback VerticalGridView for episodes, all assigned once in the constructor.
 * Static bind methods attach it to a view already inflated from that layout.
 */
package tv.molotov.app.base.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import unnamed.R;

public abstract class FragmentChannelDetailTvBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final VerticalGridView episodeGrid;

  /**
   * The subclass supplies the views in this parameter order. That order differs from the slot
   * order used when the tree is mapped, so each argument must match its type here.
   */
  protected FragmentChannelDetailTvBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View backgroundView, ImageView posterImage, ProgressBar loadingBar,
      VerticalGridView episodeGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.posterImage = posterImage;
    this.loadingBar = loadingBar;
    this.episodeGrid = episodeGrid;
  }

  /**
   * Casts the library's result for this layout id. The root has to come from
   * fragment_channel_detail_tv.
   */
  @Deprecated
  public static FragmentChannelDetailTvBinding bind(@NonNull View _root,
      @Nullable Object _bindingComponent) {
    return (FragmentChannelDetailTvBinding) ViewDataBinding.bind(_bindingComponent, _root, R.layout.fragment_channel_detail_tv);
  }

  /**
   * Delegates with the default component from DataBindingUtil.
   */
  public static FragmentChannelDetailTvBinding bind(@NonNull View _root) {
    return bind(_root, DataBindingUtil.getDefaultComponent());
  }
}
