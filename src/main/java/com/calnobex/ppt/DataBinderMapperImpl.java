/*
 * Turns the inflated root view of any of twelve item layouts into its typed binding object, and
 * maps tags and property ids back to layout ids and names. A layout resource id is first mapped
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 12, which picks the switch case.
 * The view's tag must then match that layout's expected tag string before the binding is built.
 * InnerLayoutIdLookup and InnerBrLookup serve the reverse lookups, and collectDependencies adds
 * the base-adapters mapper so its layouts are covered too.
 */
package com.calnobex.ppt;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calnobex.ppt.databinding.ItemBasisBannerBindingImpl;
import com.calnobex.ppt.databinding.ItemBasisOrdinaryBindingImpl;
import com.calnobex.ppt.databinding.ItemBasisPlanBindingImpl;
import com.calnobex.ppt.databinding.ItemBasisTutorialBindingImpl;
import com.calnobex.ppt.databinding.ItemExploreBindingImpl;
import com.calnobex.ppt.databinding.ItemHotKeyBindingImpl;
import com.calnobex.ppt.databinding.ItemMineItemBindingImpl;
import com.calnobex.ppt.databinding.ItemPayFragmentBindingImpl;
import com.calnobex.ppt.databinding.ItemPlayListBindingImpl;
import com.calnobex.ppt.databinding.ItemPreviewBindingImpl;
import com.calnobex.ppt.databinding.ItemSplashBindingImpl;
import com.calnobex.ppt.databinding.ItemTempBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wrapper class. It knows all the binders, etc for the library.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because the lookup returns 0 for an absent key, so 0 has to mean "not
   * one of these layouts".
   */
  private static final int LAYOUT_ITEMBASISBANNER = 1;

  private static final int LAYOUT_ITEMBASISORDINARY = 2;

  private static final int LAYOUT_ITEMBASISPLAN = 3;

  private static final int LAYOUT_ITEMBASISTUTORIAL = 4;

  private static final int LAYOUT_ITEMEXPLORE = 5;

  private static final int LAYOUT_ITEMHOTKEY = 6;

  private static final int LAYOUT_ITEMMINEITEM = 7;

  private static final int LAYOUT_ITEMPAYFRAGMENT = 8;

  private static final int LAYOUT_ITEMPLAYLIST = 9;

  private static final int LAYOUT_ITEMPREVIEW = 10;

  private static final int LAYOUT_ITEMSPLASH = 11;

  private static final int LAYOUT_ITEMTEMP = 12;

  /**
   * Maps a resource layout id to its local number, sized for the twelve entries added below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_basis_banner, LAYOUT_ITEMBASISBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_basis_ordinary, LAYOUT_ITEMBASISORDINARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_basis_plan, LAYOUT_ITEMBASISPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_basis_tutorial, LAYOUT_ITEMBASISTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_explore, LAYOUT_ITEMEXPLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hot_key, LAYOUT_ITEMHOTKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_item, LAYOUT_ITEMMINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_fragment, LAYOUT_ITEMPAYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play_list, LAYOUT_ITEMPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preview, LAYOUT_ITEMPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_splash, LAYOUT_ITEMSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_temp, LAYOUT_ITEMTEMP);
  }

  /**
   * Builds the binding for a single-root layout. For example, layoutId R.layout.item_hot_key gives
   * 6, and a root tagged "layout/item_hot_key_0" yields an ItemHotKeyBindingImpl, while any other
   * tag throws IllegalArgumentException naming the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An id that is not in the table reads as 0, so the method skips every check and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The null check comes before the switch, so a known layout whose root has no tag fails with
      // RuntimeException rather than with the per-layout message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMBASISBANNER: {
          // Each case compares the tag with the layout's path plus a "_0" suffix, the same strings
          // that InnerLayoutIdLookup maps back to ids.
          if ("layout/item_basis_banner_0".equals(tag)) {
            return new ItemBasisBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_basis_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBASISORDINARY: {
          if ("layout/item_basis_ordinary_0".equals(tag)) {
            return new ItemBasisOrdinaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_basis_ordinary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBASISPLAN: {
          if ("layout/item_basis_plan_0".equals(tag)) {
            return new ItemBasisPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_basis_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBASISTUTORIAL: {
          if ("layout/item_basis_tutorial_0".equals(tag)) {
            return new ItemBasisTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_basis_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXPLORE: {
          if ("layout/item_explore_0".equals(tag)) {
            return new ItemExploreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_explore is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTKEY: {
          if ("layout/item_hot_key_0".equals(tag)) {
            return new ItemHotKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hot_key is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEITEM: {
          if ("layout/item_mine_item_0".equals(tag)) {
            return new ItemMineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYFRAGMENT: {
          if ("layout/item_pay_fragment_0".equals(tag)) {
            return new ItemPayFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pay_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYLIST: {
          if ("layout/item_play_list_0".equals(tag)) {
            return new ItemPlayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_play_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREVIEW: {
          if ("layout/item_preview_0".equals(tag)) {
            return new ItemPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPLASH: {
          if ("layout/item_splash_0".equals(tag)) {
            return new ItemSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEMP: {
          if ("layout/item_temp_0".equals(tag)) {
            return new ItemTempBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_temp is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table, because every known id either returns a
    // binding or throws.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array gives null, and only the first view's tag is
   * checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed here, so even a known layout with a tagged first view falls through to
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverses the tag mapping: a null or unknown tag gives 0, and otherwise the resource layout id
   * is returned, so "layout/item_temp_0" gives R.layout.item_temp.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is what first runs its static block, so the map is filled
    // only when a tag lookup is needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id, so 4 gives "hotKey". Ids outside 0 to 12 give null from
   * the SparseArray.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns one extra mapper, the one from the data binding base-adapters library, so its bindings
   * are resolved alongside this app's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR constant names keyed by the same numbers, sized 13 for ids 0 to 12. A BR id
   * without an entry here converts to null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "amountItem");
      sKeys.put(2, "banner_item");
      sKeys.put(3, "explore_item");
      sKeys.put(4, "hotKey");
      sKeys.put(5, "learn_item");
      sKeys.put(6, "list_item");
      sKeys.put(7, "mine_item");
      sKeys.put(8, "plan_item");
      sKeys.put(9, "splash");
      sKeys.put(10, "temp");
      sKeys.put(11, "tutorial_item");
      sKeys.put(12, "url");
    }
  }

  /**
   * Maps a tag string to a resource layout id, the inverse of the tag checks in getDataBinder.
   * Like InnerBrLookup, it is built lazily on first use of sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/item_basis_banner_0", R.layout.item_basis_banner);
      sKeys.put("layout/item_basis_ordinary_0", R.layout.item_basis_ordinary);
      sKeys.put("layout/item_basis_plan_0", R.layout.item_basis_plan);
      sKeys.put("layout/item_basis_tutorial_0", R.layout.item_basis_tutorial);
      sKeys.put("layout/item_explore_0", R.layout.item_explore);
      sKeys.put("layout/item_hot_key_0", R.layout.item_hot_key);
      sKeys.put("layout/item_mine_item_0", R.layout.item_mine_item);
      sKeys.put("layout/item_pay_fragment_0", R.layout.item_pay_fragment);
      sKeys.put("layout/item_play_list_0", R.layout.item_play_list);
      sKeys.put("layout/item_preview_0", R.layout.item_preview);
      sKeys.put("layout/item_splash_0", R.layout.item_splash);
      sKeys.put("layout/item_temp_0", R.layout.item_temp);
    }
  }
}
