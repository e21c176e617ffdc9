/*
 * Declares the binding for one suggestion row: a TextView for the suggestion text and a bindable
 * SuggestionItem kept in viewModel. bind resolves the concrete class through the default component
 * and the item_suggestion layout id. The cast assumes the mapper returns an ItemSuggestionBinding
 * for that id.
 */
package tv.molotov.android.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.R;
import unnamed.SuggestionItem;

public abstract class ItemSuggestionBinding extends ViewDataBinding {
  @NonNull
  public final TextView suggestionText;

  @Bindable
  protected SuggestionItem viewModel;

  protected ItemSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView suggestionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.suggestionText = suggestionText;
  }

  @Deprecated
  public static ItemSuggestionBinding bindInternal(@NonNull View view, @Nullable Object component) {
    return (ItemSuggestionBinding)bind(component, view, R.layout.item_suggestion);
  }

  public static ItemSuggestionBinding bind(@NonNull View view) {
    return bindInternal(view, DataBindingUtil.getDefaultComponent());
  }
}
