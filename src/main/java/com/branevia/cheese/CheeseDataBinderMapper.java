/*
 * Turns an inflated layout root into its generated data-binding class, using the root view's tag
 * to choose the class. LAYOUT_IDS turns an R.layout id into a case number from 1 to 17.
 * getDataBinder then switches on that number and compares the tag against the portrait ("layout/")
 * and landscape ("layout-land/") names. getLayoutId goes the other way, from a tag to an R.layout
 * id, using LAYOUT_NAMES indexed by case number minus one. Layouts not listed here get null or 0,
 * leaving them to the mapper returned by collectDependencies.
 */
package com.branevia.cheese;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.databinding.CameraButtonsBinding;
import com.branevia.cheese.databinding.CameraControlsAltBinding;
import com.branevia.cheese.databinding.CheckProgressBinding;
import com.branevia.cheese.databinding.FrameCardBinding;
import com.branevia.cheese.databinding.FrameGridBindingImpl;
import com.branevia.cheese.databinding.FramePreviewBinding;
import com.branevia.cheese.databinding.FramesPagerBinding;
import com.branevia.cheese.databinding.GalleryActivityBinding;
import com.branevia.cheese.databinding.GalleryItemBindingImpl;
import com.branevia.cheese.databinding.GalleryScreenBinding;
import com.branevia.cheese.databinding.HomeBindingImpl;
import com.branevia.cheese.databinding.HomeVariantBinding;
import com.branevia.cheese.databinding.AccountBinding;
import com.branevia.cheese.databinding.PagerBindingImpl;
import com.branevia.cheese.databinding.PermissionsBinding;
import com.branevia.cheese.databinding.PolaroidEditBinding;
import com.branevia.cheese.databinding.PolaroidFragmentBinding;
import com.branevia.cheese.databinding.RateDialogBinding;
import com.branevia.cheese.databinding.SourceProgressBinding;
import com.branevia.cheese.databinding.SubscriptionItemBindingImpl;
import com.branevia.cheese.databinding.SubscriptionsBinding;
import com.branevia.cheese.databinding.ToggleSettingsBinding;

import java.util.ArrayList;
import java.util.List;

public class CheeseDataBinderMapper extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are case numbers 1 to 17. SparseIntArray.get returns 0 for a
   * key that is absent, so 0 means a layout this mapper does not handle.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(17);

  static {
    // The case numbers must stay in step with the switch in getDataBinder and with the
    // LAYOUT_NAMES order. For example, value 2 selects case 2 and LAYOUT_NAMES[1], which is
    // "activity_home".
    LAYOUT_IDS.put(R.layout.activity_grid_gallery, 1);
    LAYOUT_IDS.put(R.layout.activity_home, 2);
    LAYOUT_IDS.put(R.layout.activity_home_categories_bottom_sheet, 3);
    LAYOUT_IDS.put(R.layout.activity_home_frames_bottom_sheet, 4);
    LAYOUT_IDS.put(R.layout.activity_home_header, 5);
    LAYOUT_IDS.put(R.layout.activity_home_permissions, 6);
    LAYOUT_IDS.put(R.layout.activity_settings, 7);
    LAYOUT_IDS.put(R.layout.dialog_custom_challenge, 8);
    LAYOUT_IDS.put(R.layout.dialog_rating, 9);
    LAYOUT_IDS.put(R.layout.dialog_subscriptions, 10);
    LAYOUT_IDS.put(R.layout.fragment_polaroid, 11);
    LAYOUT_IDS.put(R.layout.fragment_swipe_gallery, 12);
    LAYOUT_IDS.put(R.layout.item_frames, 13);
    LAYOUT_IDS.put(R.layout.item_grid_gallery, 14);
    LAYOUT_IDS.put(R.layout.item_subscription, 15);
    LAYOUT_IDS.put(R.layout.view_frame, 16);
    LAYOUT_IDS.put(R.layout.view_polaroid_picture, 17);
  }

  /** Layout names by case number minus one, in the order of LAYOUT_IDS. */
  private static final String[] LAYOUT_NAMES = {"activity_grid_gallery", "activity_home",
      "activity_home_categories_bottom_sheet", "activity_home_frames_bottom_sheet", "activity_home_header",
      "activity_home_permissions", "activity_settings", "dialog_custom_challenge", "dialog_rating",
      "dialog_subscriptions", "fragment_polaroid", "fragment_swipe_gallery", "item_frames", "item_grid_gallery",
      "item_subscription", "view_frame", "view_polaroid_picture"};

  /** BR ids as the bindings use them: _all 0, product 1, presenter 2, viewModel 3. */
  private static final String[] BR_NAMES = {"_all", "product", "presenter", "viewModel"};

  /**
   * Builds the binding for a single root view. The tag set on the layout's root tells the portrait
   * variant from the landscape one, because both variants share one layout id. A tag that names
   * neither variant throws IllegalArgumentException, and a layout id outside the table returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // Zero means the layout id is not in LAYOUT_IDS. The method then skips the tag check and
    // returns null at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root with no tag cannot be matched to a variant, so it fails right away instead of
      // falling through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // For example, a root tagged "layout-land/activity_grid_gallery_0" gets
        // GalleryScreenBinding, and one tagged "layout/activity_grid_gallery_0" gets
        // GalleryActivityBinding.
        case  1: {
          if("layout-land/activity_grid_gallery_0".equals(tag)) {
            return new GalleryScreenBinding(component, view);
          }
          if("layout/activity_grid_gallery_0".equals(tag)) {
            return new GalleryActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_grid_gallery is invalid. Received: " + tag);
        }
        case  2: {
          if("layout-land/activity_home_0".equals(tag)) {
            return new HomeVariantBinding(component, view);
          }
          if("layout/activity_home_0".equals(tag)) {
            return new HomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        // Layouts 3, 4 and 6 to 15 accept only the portrait "layout/" tag. A "layout-land/" tag
        // for them throws.
        case  3: {
          if("layout/activity_home_categories_bottom_sheet_0".equals(tag)) {
            return new ToggleSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_categories_bottom_sheet is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_home_frames_bottom_sheet_0".equals(tag)) {
            return new FramesPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_frames_bottom_sheet is invalid. Received: " + tag);
        }
        case  5: {
          if("layout-land/activity_home_header_0".equals(tag)) {
            return new CameraControlsAltBinding(component, view);
          }
          if("layout/activity_home_header_0".equals(tag)) {
            return new CameraButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_header is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/activity_home_permissions_0".equals(tag)) {
            return new PermissionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_permissions is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/activity_settings_0".equals(tag)) {
            return new AccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/dialog_custom_challenge_0".equals(tag)) {
            return new PolaroidEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_challenge is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/dialog_rating_0".equals(tag)) {
            return new RateDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rating is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/dialog_subscriptions_0".equals(tag)) {
            return new SubscriptionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscriptions is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_polaroid_0".equals(tag)) {
            return new PolaroidFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_polaroid is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/fragment_swipe_gallery_0".equals(tag)) {
            return new PagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_swipe_gallery is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/item_frames_0".equals(tag)) {
            return new FrameGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_frames is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/item_grid_gallery_0".equals(tag)) {
            return new GalleryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grid_gallery is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/item_subscription_0".equals(tag)) {
            return new SubscriptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subscription is invalid. Received: " + tag);
        }
        case  16: {
          // Here the portrait tag is checked before the landscape one, the opposite order to the
          // other two-variant cases. The tags are distinct, so the order does not change the
          // result.
          if("layout/view_frame_0".equals(tag)) {
            return new CheckProgressBinding(component, view);
          }
          if("layout-land/view_frame_0".equals(tag)) {
            return new SourceProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_frame is invalid. Received: " + tag);
        }
        case  17: {
          if("layout-land/view_polaroid_picture_0".equals(tag)) {
            return new FrameCardBinding(component, view);
          }
          if("layout/view_polaroid_picture_0".equals(tag)) {
            return new FramePreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_polaroid_picture is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no entry. No case falls through without returning or
    // throwing.
    return null;
  }

  /**
   * Variant for a layout with several root views. It returns null for an empty or null array. For
   * a known layout id it throws if the first view has no tag, and otherwise reaches the final null
   * return on every path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Recovers an R.layout id from a root tag. It returns 0 for null, for a tag in the wrong form,
   * or for a name that is not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // A root tag is "<folder>/<layout>_0", the folder being layout or layout-land.
    if(tag == null || !tag.endsWith("_0") || !(tag.startsWith("layout/") || tag.startsWith("layout-land/"))) {
      return 0;
    }
    // Strips the folder prefix and the trailing "_0". For example, "layout-land/activity_home_0"
    // yields "activity_home".
    String name = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
    for(int i = 0; i < LAYOUT_IDS.size(); i++) {
      // Scans the table in its own index order. The stored case number minus one indexes
      // LAYOUT_NAMES. When the names match, it returns the table key, which is the R.layout id.
      // With "activity_home", value 2 gives LAYOUT_NAMES[1] and so returns R.layout.activity_home.
      if(LAYOUT_NAMES[LAYOUT_IDS.valueAt(i) - 1].equals(name)) {
        return LAYOUT_IDS.keyAt(i);
      }
    }
    return 0;
  }

  /**
   * Ids outside 0 to 3, including negative ones, return null instead of throwing.
   */
  @Override
  public String convertBrIdToString(int id) {
    return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
  }

  /**
   * Lets the data-binding runtime also consult the base adapters' mapper. That mapper handles
   * layouts this class returns null or 0 for.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
