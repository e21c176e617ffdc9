/*
 * Maps layout resource ids and root-view tags to the binding classes of the fourteen dialog
 * layouts listed in layoutKeys. getDataBinder turns a layout id into a local number from 1 to 14
 * through layoutKeys. It then compares the root view's tag with the tags allowed for that layout
 * to pick an implementation, which for two layouts means choosing between a plain and a television
 * variant. getLayoutId goes the other way, from a tag to a layout id through LayoutTagMap, and
 * convertBrIdToString turns a bindable-variable id into its name through BrIdNames.
 * collectDependencies returns the mappers of eight other packages, which the data binding library
 * consults together with this one.
 */
package tv.molotov.dialog;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.dialog.databinding.DialogTemplateBindingImpl;
import tv.molotov.dialog.databinding.DialogTemplateBindingTelevisionImpl;
import tv.molotov.dialog.databinding.DialogTemplateFullscreenBindingImpl;
import tv.molotov.dialog.databinding.DialogTemplateImageFullBindingImpl;
import tv.molotov.dialog.databinding.DialogTemplateImageLeftBindingImpl;
import tv.molotov.dialog.databinding.DialogTemplateImageMiddleBindingImpl;
import tv.molotov.dialog.databinding.DialogTemplateImageOnlyBindingImpl;
import tv.molotov.dialog.databinding.DialogTemplateImageTopBindingImpl;
import tv.molotov.dialog.databinding.DialogTemplateNotFullscreenBindingImpl;
import tv.molotov.dialog.databinding.DialogTemplateTextOnlyBindingImpl;
import tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBindingImpl;
import tv.molotov.dialog.databinding.LayoutDialogTemplateBottomHorizontalBindingImpl;
import tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalAlertBindingImpl;
import tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalBindingImpl;
import tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalBindingTelevisionImpl;
import tv.molotov.dialog.databinding.LayoutDialogTemplateContentBindingImpl;

import unnamed.R;

/**
 * Holds no instance state; every lookup table here is static and is filled by a static
 * initializer.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 equals the number of mappers added below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new tv.molotov.android.libs.design_system.DataBinderMapperImpl());
    result.add(new tv.molotov.android.shared.DataBinderMapperImpl());
    result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
    result.add(new tv.molotov.component.consent.DataBinderMapperImpl());
    result.add(new tv.molotov.core.DataBinderMapperImpl());
    result.add(new tv.molotov.navigation.DataBinderMapperImpl());
    result.add(new tv.molotov.network.phoenix.DataBinderMapperImpl());
    return result;
  }

  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as a layout this mapper does not know.
   */
  private static final int LAYOUT_DIALOGTEMPLATE = 1;

  private static final int LAYOUT_DIALOGTEMPLATEFULLSCREEN = 2;

  private static final int LAYOUT_DIALOGTEMPLATEIMAGEFULL = 3;

  private static final int LAYOUT_DIALOGTEMPLATEIMAGELEFT = 4;

  private static final int LAYOUT_DIALOGTEMPLATEIMAGEMIDDLE = 5;

  private static final int LAYOUT_DIALOGTEMPLATEIMAGEONLY = 6;

  private static final int LAYOUT_DIALOGTEMPLATEIMAGETOP = 7;

  private static final int LAYOUT_DIALOGTEMPLATENOTFULLSCREEN = 8;

  private static final int LAYOUT_DIALOGTEMPLATETEXTONLY = 9;

  private static final int LAYOUT_LAYOUTDIALOGDECORATEDBUTTON = 10;

  private static final int LAYOUT_LAYOUTDIALOGTEMPLATEBOTTOMHORIZONTAL = 11;

  private static final int LAYOUT_LAYOUTDIALOGTEMPLATEBOTTOMVERTICAL = 12;

  private static final int LAYOUT_LAYOUTDIALOGTEMPLATEBOTTOMVERTICALALERT = 13;

  private static final int LAYOUT_LAYOUTDIALOGTEMPLATECONTENT = 14;

  /**
   * Keyed by R.layout id and valued by the local numbers above, sized for its 14 entries; any
   * layout id not put here reads back as 0.
   */
  private static final SparseIntArray layoutKeys = new SparseIntArray(14);

  static {
    layoutKeys.put(R.layout.dialog_template, LAYOUT_DIALOGTEMPLATE);
    layoutKeys.put(R.layout.dialog_template_fullscreen, LAYOUT_DIALOGTEMPLATEFULLSCREEN);
    layoutKeys.put(R.layout.dialog_template_image_full, LAYOUT_DIALOGTEMPLATEIMAGEFULL);
    layoutKeys.put(R.layout.dialog_template_image_left, LAYOUT_DIALOGTEMPLATEIMAGELEFT);
    layoutKeys.put(R.layout.dialog_template_image_middle, LAYOUT_DIALOGTEMPLATEIMAGEMIDDLE);
    layoutKeys.put(R.layout.dialog_template_image_only, LAYOUT_DIALOGTEMPLATEIMAGEONLY);
    layoutKeys.put(R.layout.dialog_template_image_top, LAYOUT_DIALOGTEMPLATEIMAGETOP);
    layoutKeys.put(R.layout.dialog_template_not_fullscreen, LAYOUT_DIALOGTEMPLATENOTFULLSCREEN);
    layoutKeys.put(R.layout.dialog_template_text_only, LAYOUT_DIALOGTEMPLATETEXTONLY);
    layoutKeys.put(R.layout.layout_dialog_decorated_button, LAYOUT_LAYOUTDIALOGDECORATEDBUTTON);
    layoutKeys.put(R.layout.layout_dialog_template_bottom_horizontal, LAYOUT_LAYOUTDIALOGTEMPLATEBOTTOMHORIZONTAL);
    layoutKeys.put(R.layout.layout_dialog_template_bottom_vertical, LAYOUT_LAYOUTDIALOGTEMPLATEBOTTOMVERTICAL);
    layoutKeys.put(R.layout.layout_dialog_template_bottom_vertical_alert, LAYOUT_LAYOUTDIALOGTEMPLATEBOTTOMVERTICALALERT);
    layoutKeys.put(R.layout.layout_dialog_template_content, LAYOUT_LAYOUTDIALOGTEMPLATECONTENT);
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in BrIdNames, for example 6 or -1, so unknown ids
    // give null rather than an exception.
    return BrIdNames.names.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another package is absent here, so get returns 0, the check below fails and
    // the method falls through to return null.
    int localizedLayoutId = layoutKeys.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the resource folder and layout of the inflated root, and it is the only
      // thing that tells the plain variant from the television one when both share a layout id.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For a known layout, any tag other than those listed in its case is an error rather than a
      // null result; for example a layout-television tag on dialog_template_fullscreen throws
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGTEMPLATE: {
          // dialog_template has two variants under one layout id: the plain tag gives
          // DialogTemplateBindingImpl and the layout-television tag gives
          // DialogTemplateBindingTelevisionImpl.
          if("layout/dialog_template_0".equals(tag)) {
            return new DialogTemplateBindingImpl(component, view);
          }
          if("layout-television/dialog_template_0".equals(tag)) {
            return new DialogTemplateBindingTelevisionImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_template is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEMPLATEFULLSCREEN: {
          if("layout/dialog_template_fullscreen_0".equals(tag)) {
            return new DialogTemplateFullscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_template_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEMPLATEIMAGEFULL: {
          // The image templates accept only a layout-television tag, so a plain layout/ tag on any
          // of them ends in the exception below.
          if("layout-television/dialog_template_image_full_0".equals(tag)) {
            return new DialogTemplateImageFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_template_image_full is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEMPLATEIMAGELEFT: {
          if("layout-television/dialog_template_image_left_0".equals(tag)) {
            return new DialogTemplateImageLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_template_image_left is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEMPLATEIMAGEMIDDLE: {
          if("layout-television/dialog_template_image_middle_0".equals(tag)) {
            return new DialogTemplateImageMiddleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_template_image_middle is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEMPLATEIMAGEONLY: {
          if("layout-television/dialog_template_image_only_0".equals(tag)) {
            return new DialogTemplateImageOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_template_image_only is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEMPLATEIMAGETOP: {
          if("layout-television/dialog_template_image_top_0".equals(tag)) {
            return new DialogTemplateImageTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_template_image_top is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEMPLATENOTFULLSCREEN: {
          // The fullscreen and not-fullscreen templates, in contrast, accept only the plain
          // layout/ tag.
          if("layout/dialog_template_not_fullscreen_0".equals(tag)) {
            return new DialogTemplateNotFullscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_template_not_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEMPLATETEXTONLY: {
          if("layout-television/dialog_template_text_only_0".equals(tag)) {
            return new DialogTemplateTextOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_template_text_only is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGDECORATEDBUTTON: {
          if("layout/layout_dialog_decorated_button_0".equals(tag)) {
            return new LayoutDialogDecoratedButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_decorated_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGTEMPLATEBOTTOMHORIZONTAL: {
          if("layout-television/layout_dialog_template_bottom_horizontal_0".equals(tag)) {
            return new LayoutDialogTemplateBottomHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_template_bottom_horizontal is invalid. Received: " + tag);
        }
        // Like dialog_template, this layout id covers a plain and a television variant, and the
        // tag decides which class is built.
        case  LAYOUT_LAYOUTDIALOGTEMPLATEBOTTOMVERTICAL: {
          if("layout/layout_dialog_template_bottom_vertical_0".equals(tag)) {
            return new LayoutDialogTemplateBottomVerticalBindingImpl(component, view);
          }
          if("layout-television/layout_dialog_template_bottom_vertical_0".equals(tag)) {
            return new LayoutDialogTemplateBottomVerticalBindingTelevisionImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_template_bottom_vertical is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGTEMPLATEBOTTOMVERTICALALERT: {
          if("layout-television/layout_dialog_template_bottom_vertical_alert_0".equals(tag)) {
            return new LayoutDialogTemplateBottomVerticalAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_template_bottom_vertical_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGTEMPLATECONTENT: {
          if("layout/layout_dialog_template_content_0".equals(tag)) {
            return new LayoutDialogTemplateContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_template_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the fourteen in layoutKeys, since every local
    // number from 1 to 14 has a case that returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutIds.get(tag);
    // A missing key gives 0 instead of a null unboxing, and 0 is the value callers read as no
    // layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View[] views,
      int mLayoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutKeys.get(mLayoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps every tag that getDataBinder accepts to its layout id; two pairs share an id, so these 16
   * tags cover the 14 layouts.
   */
  private static class LayoutTagMap {
    static final HashMap<String, Integer> layoutIds;
    static {
      layoutIds = new HashMap<String, Integer>(16);
      layoutIds.put("layout/dialog_template_0", R.layout.dialog_template);
      // Both dialog_template tags map to the same id; getDataBinder later tells them apart by the
      // tag itself.
      layoutIds.put("layout-television/dialog_template_0", R.layout.dialog_template);
      layoutIds.put("layout/dialog_template_fullscreen_0", R.layout.dialog_template_fullscreen);
      layoutIds.put("layout-television/dialog_template_image_full_0", R.layout.dialog_template_image_full);
      layoutIds.put("layout-television/dialog_template_image_left_0", R.layout.dialog_template_image_left);
      layoutIds.put("layout-television/dialog_template_image_middle_0", R.layout.dialog_template_image_middle);
      layoutIds.put("layout-television/dialog_template_image_only_0", R.layout.dialog_template_image_only);
      layoutIds.put("layout-television/dialog_template_image_top_0", R.layout.dialog_template_image_top);
      layoutIds.put("layout/dialog_template_not_fullscreen_0", R.layout.dialog_template_not_fullscreen);
      layoutIds.put("layout-television/dialog_template_text_only_0", R.layout.dialog_template_text_only);
      layoutIds.put("layout/layout_dialog_decorated_button_0", R.layout.layout_dialog_decorated_button);
      layoutIds.put("layout-television/layout_dialog_template_bottom_horizontal_0", R.layout.layout_dialog_template_bottom_horizontal);
      layoutIds.put("layout/layout_dialog_template_bottom_vertical_0", R.layout.layout_dialog_template_bottom_vertical);
      layoutIds.put("layout-television/layout_dialog_template_bottom_vertical_0", R.layout.layout_dialog_template_bottom_vertical);
      layoutIds.put("layout-television/layout_dialog_template_bottom_vertical_alert_0", R.layout.layout_dialog_template_bottom_vertical_alert);
      layoutIds.put("layout/layout_dialog_template_content_0", R.layout.layout_dialog_template_content);
    }
  }

  /**
   * Index-to-name table for bindable-variable ids 0 to 5, read only by convertBrIdToString.
   */
  private static class BrIdNames {
    static final SparseArray<String> names;
    static {
      names = new SparseArray<String>(6);
      names.put(0, "_all");
      names.put(1, "badge");
      names.put(2, "buttonTheme");
      names.put(3, "decoratedButtonUiModel");
      names.put(4, "isSelected");
      names.put(5, "uim");
    }
  }
}
