/*
 * Maps Android layout resource ids to data-binding classes, and maps binding-property ids and
 * layout tags back to names and ids. A layout id is first turned into a dense local number by
 * INTERNAL_LAYOUT_ID_LOOKUP, and a switch on that number then builds the matching binding class.
 * Before building it, the switch checks that the root view's tag is the exact string for that
 * layout. getLayoutId goes the other way, from a tag string to a resource id. convertBrIdToString
 * turns a numeric property id into its property name. The two nested holder classes fill their
 * static tables the first time they are touched.
 */
package app.tallelor.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tallelor.ui.databinding.AppBarItemBadgeButtonBindingImpl;
import app.tallelor.ui.databinding.AppBarItemBadgeButtonOverflowBindingImpl;
import app.tallelor.ui.databinding.AppBarItemButtonBindingImpl;
import app.tallelor.ui.databinding.AppBarItemButtonOverflowBindingImpl;
import app.tallelor.ui.databinding.AppBarItemColorSelectorBindingImpl;
import app.tallelor.ui.databinding.AppBarItemLabelBindingImpl;
import app.tallelor.ui.databinding.AppBarItemLabelOverflowBindingImpl;
import app.tallelor.ui.databinding.AppBarItemMultiButtonBindingImpl;
import app.tallelor.ui.databinding.AppBarItemSegmentedBindingImpl;
import app.tallelor.ui.databinding.AppBarItemSpaceBindingImpl;
import app.tallelor.ui.databinding.AppBarItemSpaceOverflowBindingImpl;
import app.tallelor.ui.databinding.AppBarItemToggleButtonBindingImpl;
import app.tallelor.ui.databinding.AppBarItemToggleButtonOverflowBindingImpl;
import app.tallelor.ui.databinding.DialogAppleMusicAuthenticationBindingImpl;
import app.tallelor.ui.databinding.DialogStreamingServiceAuthenticationBindingImpl;
import app.tallelor.ui.databinding.DynamicTabItemBindingImpl;
import app.tallelor.ui.databinding.ViewArtworkBindingImpl;
import app.tallelor.ui.databinding.ViewLoopHandleBindingImpl;
import app.tallelor.ui.databinding.ViewMarkBindingImpl;
import app.tallelor.ui.databinding.ViewRegionBarBindingImpl;
import app.tallelor.ui.databinding.ViewRegionHandleBindingImpl;
import app.tallelor.ui.databinding.ViewSourceIconBindingImpl;
import app.tallelor.ui.databinding.ViewWaveformBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local layout numbers run from 1 to 23 with no gaps, so 0 can mean "not one of these
   * layouts". Adding a layout needs four matching changes: a new constant, its put into
   * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder, and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_APPBARITEMBADGEBUTTON = 1;

  private static final int LAYOUT_APPBARITEMBADGEBUTTONOVERFLOW = 2;

  private static final int LAYOUT_APPBARITEMBUTTON = 3;

  private static final int LAYOUT_APPBARITEMBUTTONOVERFLOW = 4;

  private static final int LAYOUT_APPBARITEMCOLORSELECTOR = 5;

  private static final int LAYOUT_APPBARITEMLABEL = 6;

  private static final int LAYOUT_APPBARITEMLABELOVERFLOW = 7;

  private static final int LAYOUT_APPBARITEMMULTIBUTTON = 8;

  private static final int LAYOUT_APPBARITEMSEGMENTED = 9;

  private static final int LAYOUT_APPBARITEMSPACE = 10;

  private static final int LAYOUT_APPBARITEMSPACEOVERFLOW = 11;

  private static final int LAYOUT_APPBARITEMTOGGLEBUTTON = 12;

  private static final int LAYOUT_APPBARITEMTOGGLEBUTTONOVERFLOW = 13;

  private static final int LAYOUT_DIALOGAPPLEMUSICAUTHENTICATION = 14;

  private static final int LAYOUT_DIALOGSTREAMINGSERVICEAUTHENTICATION = 15;

  private static final int LAYOUT_DYNAMICTABITEM = 16;

  private static final int LAYOUT_VIEWARTWORK = 17;

  private static final int LAYOUT_VIEWLOOPHANDLE = 18;

  private static final int LAYOUT_VIEWMARK = 19;

  private static final int LAYOUT_VIEWREGIONBAR = 20;

  private static final int LAYOUT_VIEWREGIONHANDLE = 21;

  private static final int LAYOUT_VIEWSOURCEICON = 22;

  private static final int LAYOUT_VIEWWAVEFORM = 23;

  /**
   * Resource ids are large, sparse integers, so this table turns them into the small constants
   * above, which the switch can use. The capacity of 23 matches the 23 entries that the static
   * block adds. An unknown id reads back as SparseIntArray's default of 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each put pairs one R.layout id with its local number; the same pairs reappear as tag/id
    // entries in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_item_badge_button, LAYOUT_APPBARITEMBADGEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_item_badge_button_overflow, LAYOUT_APPBARITEMBADGEBUTTONOVERFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_item_button, LAYOUT_APPBARITEMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_item_button_overflow, LAYOUT_APPBARITEMBUTTONOVERFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_item_color_selector, LAYOUT_APPBARITEMCOLORSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_item_label, LAYOUT_APPBARITEMLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_item_label_overflow, LAYOUT_APPBARITEMLABELOVERFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_item_multi_button, LAYOUT_APPBARITEMMULTIBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_item_segmented, LAYOUT_APPBARITEMSEGMENTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_item_space, LAYOUT_APPBARITEMSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_item_space_overflow, LAYOUT_APPBARITEMSPACEOVERFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_item_toggle_button, LAYOUT_APPBARITEMTOGGLEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_item_toggle_button_overflow, LAYOUT_APPBARITEMTOGGLEBUTTONOVERFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_apple_music_authentication, LAYOUT_DIALOGAPPLEMUSICAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_streaming_service_authentication, LAYOUT_DIALOGSTREAMINGSERVICEAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_tab_item, LAYOUT_DYNAMICTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_artwork, LAYOUT_VIEWARTWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_loop_handle, LAYOUT_VIEWLOOPHANDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_mark, LAYOUT_VIEWMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_region_bar, LAYOUT_VIEWREGIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_region_handle, LAYOUT_VIEWREGIONHANDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_source_icon, LAYOUT_VIEWSOURCEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_waveform, LAYOUT_VIEWWAVEFORM);
  }

  /**
   * Builds the binding for a single inflated root view. It returns null only when layoutId is not
   * one of this module's 23 layouts. For a known layout it either returns a new binding or throws,
   * because a missing or mismatched tag means the view did not come from that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // get returns 0 for a missing key, which no constant uses. For example, R.layout.view_mark
    // gives 19, while a layout from another module gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 skips the tag check and the switch, and the method falls through to return
    // null.
    if(localizedLayoutId > 0) {
      // The root view's tag records which layout file produced it. The cases below compare this
      // tag against a fixed string before building anything.
      final Object tag = view.getTag();
      // A null tag fails at once with a RuntimeException, before any case is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: an exact equals on "layout/<name>_0", then either a new
      // binding or an IllegalArgumentException. No case falls through to another case.
      switch(localizedLayoutId) {
        // Example: layoutId R.layout.app_bar_item_badge_button maps to 1 and lands here. A view
        // tagged "layout/app_bar_item_badge_button_0" then gets an
        // AppBarItemBadgeButtonBindingImpl.
        case  LAYOUT_APPBARITEMBADGEBUTTON: {
          if ("layout/app_bar_item_badge_button_0".equals(tag)) {
            return new AppBarItemBadgeButtonBindingImpl(component, view);
          }
          // Any other non-null tag, such as one from a different layout, ends here. The message
          // names both the layout and the received tag.
          throw new IllegalArgumentException("The tag for app_bar_item_badge_button is invalid. Received: " + tag);
        }
        // The overflow variants are separate layouts with their own tags and binding classes. A
        // view inflated from app_bar_item_badge_button is therefore rejected here.
        case  LAYOUT_APPBARITEMBADGEBUTTONOVERFLOW: {
          if ("layout/app_bar_item_badge_button_overflow_0".equals(tag)) {
            return new AppBarItemBadgeButtonOverflowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_item_badge_button_overflow is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARITEMBUTTON: {
          if ("layout/app_bar_item_button_0".equals(tag)) {
            return new AppBarItemButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_item_button is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARITEMBUTTONOVERFLOW: {
          if ("layout/app_bar_item_button_overflow_0".equals(tag)) {
            return new AppBarItemButtonOverflowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_item_button_overflow is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARITEMCOLORSELECTOR: {
          if ("layout/app_bar_item_color_selector_0".equals(tag)) {
            return new AppBarItemColorSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_item_color_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARITEMLABEL: {
          if ("layout/app_bar_item_label_0".equals(tag)) {
            return new AppBarItemLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_item_label is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARITEMLABELOVERFLOW: {
          if ("layout/app_bar_item_label_overflow_0".equals(tag)) {
            return new AppBarItemLabelOverflowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_item_label_overflow is invalid. Received: " + tag);
        }
        // The tag must match the layout name exactly, with the "_0" suffix.
        // "layout/app_bar_item_multi_button" without "_0" throws.
        case  LAYOUT_APPBARITEMMULTIBUTTON: {
          if ("layout/app_bar_item_multi_button_0".equals(tag)) {
            return new AppBarItemMultiButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_item_multi_button is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARITEMSEGMENTED: {
          if ("layout/app_bar_item_segmented_0".equals(tag)) {
            return new AppBarItemSegmentedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_item_segmented is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARITEMSPACE: {
          if ("layout/app_bar_item_space_0".equals(tag)) {
            return new AppBarItemSpaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_item_space is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARITEMSPACEOVERFLOW: {
          if ("layout/app_bar_item_space_overflow_0".equals(tag)) {
            return new AppBarItemSpaceOverflowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_item_space_overflow is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARITEMTOGGLEBUTTON: {
          if ("layout/app_bar_item_toggle_button_0".equals(tag)) {
            return new AppBarItemToggleButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_item_toggle_button is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARITEMTOGGLEBUTTONOVERFLOW: {
          if ("layout/app_bar_item_toggle_button_overflow_0".equals(tag)) {
            return new AppBarItemToggleButtonOverflowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_item_toggle_button_overflow is invalid. Received: " + tag);
        }
        // The two authentication dialog layouts, this one and the next, are matched only by their
        // own tag strings, just like the app-bar items.
        case  LAYOUT_DIALOGAPPLEMUSICAUTHENTICATION: {
          if ("layout/dialog_apple_music_authentication_0".equals(tag)) {
            return new DialogAppleMusicAuthenticationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_apple_music_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTREAMINGSERVICEAUTHENTICATION: {
          if ("layout/dialog_streaming_service_authentication_0".equals(tag)) {
            return new DialogStreamingServiceAuthenticationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_streaming_service_authentication is invalid. Received: " + tag);
        }
        // Example: a view from dynamic_tab_item tagged "layout/dynamic_tab_item_0" yields a
        // DynamicTabItemBindingImpl built with the given component.
        case  LAYOUT_DYNAMICTABITEM: {
          if ("layout/dynamic_tab_item_0".equals(tag)) {
            return new DynamicTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWARTWORK: {
          if ("layout/view_artwork_0".equals(tag)) {
            return new ViewArtworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_artwork is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOOPHANDLE: {
          if ("layout/view_loop_handle_0".equals(tag)) {
            return new ViewLoopHandleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loop_handle is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMARK: {
          if ("layout/view_mark_0".equals(tag)) {
            return new ViewMarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_mark is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREGIONBAR: {
          if ("layout/view_region_bar_0".equals(tag)) {
            return new ViewRegionBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_region_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREGIONHANDLE: {
          if ("layout/view_region_handle_0".equals(tag)) {
            return new ViewRegionHandleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_region_handle is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSOURCEICON: {
          if ("layout/view_source_icon_0".equals(tag)) {
            return new ViewSourceIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_source_icon is invalid. Received: " + tag);
        }
        // This is the last local number, 23. A constant above it would need a new case here, or it
        // would fall out of the switch and return null.
        case  LAYOUT_VIEWWAVEFORM: {
          if ("layout/view_waveform_0".equals(tag)) {
            return new ViewWaveformBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_waveform is invalid. Received: " + tag);
        }
      }
    }
    // This null covers layout ids that are not in the lookup table. Each known id that reaches the
    // switch has already returned or thrown.
    return null;
  }

  /**
   * This overload is for a layout whose binding spans several root views. It reads the tag only
   * from the first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked for a tag; the other views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known layout with a non-null tag on views[0] still reaches
      // return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root tag string into its R.layout id. For example, "layout/view_waveform_0" gives
   * R.layout.view_waveform.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup.
    if (tag == null) {
      return 0;
    }
    // The first access here triggers the static block of InnerLayoutIdLookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives a null Integer, which is returned as 0. This matches the 0 that
    // INTERNAL_LAYOUT_ID_LOOKUP gives for an unknown layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-property id into its name. For example, 72 gives "viewModel" and 0
   * gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so any id outside 0..79 gives
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers to consult next to this one. Here that is exactly one, the mapper
   * from the data-binding base adapters library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is made on every call; nothing is cached in this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-id-to-name table, filled in order from 0 to 79. The capacity of 80 equals
   * the number of entries. Because this is a nested class, the table is built only when
   * convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(80);

    static {
      // Id 0 is "_all"; the remaining ids follow the property names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "action");
      sKeys.put(2, "active");
      sKeys.put(3, "allSelected");
      sKeys.put(4, "autoLoopingEnabled");
      sKeys.put(5, "badgeShowing");
      sKeys.put(6, "blur");
      sKeys.put(7, "borderColor");
      sKeys.put(8, "borderThickness");
      sKeys.put(9, "canExecute");
      sKeys.put(10, "checked");
      sKeys.put(11, "color");
      sKeys.put(12, "command");
      sKeys.put(13, "content");
      sKeys.put(14, "cornerRadius");
      sKeys.put(15, "currentScrollMarkThemeColor");
      sKeys.put(16, "currentScrollingMarkName");
      sKeys.put(17, "dipsPerSecond");
      sKeys.put(18, "drawable");
      sKeys.put(19, "drawableBackground");
      sKeys.put(20, "duration");
      sKeys.put(21, "ellipsize");
      sKeys.put(22, "enabled");
      sKeys.put(23, "fadeLowResInTransition");
      sKeys.put(24, "fillType");
      sKeys.put(25, "hapticFeedbackOnClick");
      sKeys.put(26, "hasLoopingFeature");
      sKeys.put(27, "highViewWaveformDrawable");
      sKeys.put(28, "highViewWaveformState");
      sKeys.put(29, "highlighted");
      sKeys.put(30, "icon");
      sKeys.put(31, "iconEnabled");
      sKeys.put(32, "iconLeft");
      sKeys.put(33, "iconMiddle");
      sKeys.put(34, "iconRight");
      sKeys.put(35, "icons");
      sKeys.put(36, "isDragging");
      sKeys.put(37, "isHandleA");
      sKeys.put(38, "isHighlighted");
      sKeys.put(39, "items");
      sKeys.put(40, "label");
      sKeys.put(41, "longName");
      sKeys.put(42, "longPressAction");
      sKeys.put(43, "loopingEnabled");
      sKeys.put(44, "marks");
      sKeys.put(45, "maxItems");
      sKeys.put(46, "multiSelectActive");
      sKeys.put(47, "multiSelectState");
      sKeys.put(48, "needsAuthorization");
      sKeys.put(49, "playheadPercentage");
      sKeys.put(50, "position");
      sKeys.put(51, "progress");
      sKeys.put(52, "progressStyle");
      sKeys.put(53, "regions");
      sKeys.put(54, "scaleType");
      sKeys.put(55, "sectionHighlighted");
      sKeys.put(56, "selected");
      sKeys.put(57, "selectedRegion");
      sKeys.put(58, "selection");
      sKeys.put(59, "selectionHandler");
      sKeys.put(60, "shortName");
      sKeys.put(61, "state");
      sKeys.put(62, "subLabel");
      sKeys.put(63, "supported");
      sKeys.put(64, "tag");
      sKeys.put(65, "tempName");
      sKeys.put(66, "text");
      sKeys.put(67, "textSizeDimension");
      sKeys.put(68, "themeColor");
      sKeys.put(69, "tints");
      sKeys.put(70, "title");
      sKeys.put(71, "transition");
      sKeys.put(72, "viewModel");
      sKeys.put(73, "visible");
      sKeys.put(74, "visualState");
      sKeys.put(75, "waveformDips");
      sKeys.put(76, "waveformDrawable");
      sKeys.put(77, "waveformState");
      sKeys.put(78, "zoom");
      sKeys.put(79, "zoomText");
    }
  }

  /**
   * Holds the tag-to-layout-id table used by getLayoutId. It is the reverse of the tag checks in
   * getDataBinder and has the same 23 layouts, and it is built on first access.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Each key is the exact tag string that getDataBinder requires for that layout, so a tag
      // accepted there resolves here to the same R.layout id.
      sKeys.put("layout/app_bar_item_badge_button_0", R.layout.app_bar_item_badge_button);
      sKeys.put("layout/app_bar_item_badge_button_overflow_0", R.layout.app_bar_item_badge_button_overflow);
      sKeys.put("layout/app_bar_item_button_0", R.layout.app_bar_item_button);
      sKeys.put("layout/app_bar_item_button_overflow_0", R.layout.app_bar_item_button_overflow);
      sKeys.put("layout/app_bar_item_color_selector_0", R.layout.app_bar_item_color_selector);
      sKeys.put("layout/app_bar_item_label_0", R.layout.app_bar_item_label);
      sKeys.put("layout/app_bar_item_label_overflow_0", R.layout.app_bar_item_label_overflow);
      sKeys.put("layout/app_bar_item_multi_button_0", R.layout.app_bar_item_multi_button);
      sKeys.put("layout/app_bar_item_segmented_0", R.layout.app_bar_item_segmented);
      sKeys.put("layout/app_bar_item_space_0", R.layout.app_bar_item_space);
      sKeys.put("layout/app_bar_item_space_overflow_0", R.layout.app_bar_item_space_overflow);
      sKeys.put("layout/app_bar_item_toggle_button_0", R.layout.app_bar_item_toggle_button);
      sKeys.put("layout/app_bar_item_toggle_button_overflow_0", R.layout.app_bar_item_toggle_button_overflow);
      sKeys.put("layout/dialog_apple_music_authentication_0", R.layout.dialog_apple_music_authentication);
      sKeys.put("layout/dialog_streaming_service_authentication_0", R.layout.dialog_streaming_service_authentication);
      sKeys.put("layout/dynamic_tab_item_0", R.layout.dynamic_tab_item);
      sKeys.put("layout/view_artwork_0", R.layout.view_artwork);
      sKeys.put("layout/view_loop_handle_0", R.layout.view_loop_handle);
      sKeys.put("layout/view_mark_0", R.layout.view_mark);
      sKeys.put("layout/view_region_bar_0", R.layout.view_region_bar);
      sKeys.put("layout/view_region_handle_0", R.layout.view_region_handle);
      sKeys.put("layout/view_source_icon_0", R.layout.view_source_icon);
      sKeys.put("layout/view_waveform_0", R.layout.view_waveform);
    }
  }
}
