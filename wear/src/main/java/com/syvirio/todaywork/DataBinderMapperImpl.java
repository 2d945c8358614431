/*
 * Resolves data binding classes for this module's ten layouts. getDataBinder turns an R.layout id
 * into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, then reads the root view's tag string
 * to pick the binding class, so the id and the tag must agree. getLayoutId goes the other way,
 * from tag string to R.layout id, and convertBrIdToString turns BR integers back into names. Every
 * lookup table is static and filled once when its class is initialized. collectDependencies
 * returns the base adapters mapper.
 */
package com.syvirio.todaywork;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.databinding.ActivityAlarmBindingImpl;
import com.syvirio.todaywork.databinding.ActivityCheckBindingImpl;
import com.syvirio.todaywork.databinding.ActivityDayBindingImpl;
import com.syvirio.todaywork.databinding.ActivityMainBindingNotroundImpl;
import com.syvirio.todaywork.databinding.ActivityMainBindingRoundImpl;
import com.syvirio.todaywork.databinding.ActivityNeedSyncBindingImpl;
import com.syvirio.todaywork.databinding.ActivityPremiumBindingImpl;
import com.syvirio.todaywork.databinding.ItemDayBindingImpl;
import com.syvirio.todaywork.databinding.ItemMainWeekBindingImpl;
import com.syvirio.todaywork.databinding.ItemMemoBindingImpl;
import com.syvirio.todaywork.databinding.ItemWeekDayBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * is left free to mean that a layout id is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYALARM = 1;

  private static final int LAYOUT_ACTIVITYCHECK = 2;

  private static final int LAYOUT_ACTIVITYDAY = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYNEEDSYNC = 5;

  private static final int LAYOUT_ACTIVITYPREMIUM = 6;

  private static final int LAYOUT_ITEMDAY = 7;

  private static final int LAYOUT_ITEMMAINWEEK = 8;

  private static final int LAYOUT_ITEMMEMO = 9;

  private static final int LAYOUT_ITEMWEEKDAY = 10;

  /**
   * Keyed by R.layout resource id, with the local constant as value; the capacity of 10 equals the
   * number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm, LAYOUT_ACTIVITYALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check, LAYOUT_ACTIVITYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_day, LAYOUT_ACTIVITYDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_need_sync, LAYOUT_ACTIVITYNEEDSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium, LAYOUT_ACTIVITYPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_day, LAYOUT_ITEMDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_week, LAYOUT_ITEMMAINWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_memo, LAYOUT_ITEMMEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_week_day, LAYOUT_ITEMWEEKDAY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An R.layout id not in the table yields 0, which skips the whole block and reaches the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout's root view must carry a string tag such as "layout/activity_alarm_0"; a
      // missing tag is reported as a RuntimeException rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag string; any other tag throws IllegalArgumentException
      // with the received tag in the message, so a view inflated from a different layout is never
      // bound to the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALARM: {
          if ("layout/activity_alarm_0".equals(tag)) {
            return new ActivityAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECK: {
          if ("layout/activity_check_0".equals(tag)) {
            return new ActivityCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDAY: {
          if ("layout/activity_day_0".equals(tag)) {
            return new ActivityDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_day is invalid. Received: " + tag);
        }
        // activity_main is the one layout with two tags: the same R.layout id yields
        // ActivityMainBindingRoundImpl for the "layout-round" tag and
        // ActivityMainBindingNotroundImpl for the "layout-notround" tag.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout-round/activity_main_0".equals(tag)) {
            return new ActivityMainBindingRoundImpl(component, view);
          }
          if ("layout-notround/activity_main_0".equals(tag)) {
            return new ActivityMainBindingNotroundImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEEDSYNC: {
          if ("layout/activity_need_sync_0".equals(tag)) {
            return new ActivityNeedSyncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_need_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREMIUM: {
          if ("layout/activity_premium_0".equals(tag)) {
            return new ActivityPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAY: {
          if ("layout/item_day_0".equals(tag)) {
            return new ItemDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_day is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINWEEK: {
          if ("layout/item_main_week_0".equals(tag)) {
            return new ItemMainWeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_week is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEMO: {
          if ("layout/item_memo_0".equals(tag)) {
            return new ItemMemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_memo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWEEKDAY: {
          if ("layout/item_week_day_0".equals(tag)) {
            return new ItemWeekDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_week_day is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every known case
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This array form returns null in every case; for a known layout it only throws when the first
    // view has no tag, and it never builds a binding.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers see one "not found" value.
    if (tag == null) {
      return 0;
    }
    // The map lookup returns null for an unlisted tag; the ternary turns that into 0 before
    // unboxing, which would otherwise throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 5, so an unknown BR id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one mapper, the base adapters mapper from the data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps the BR integers 0 to 5 to the same names that BR declares; kept in a nested class so the
   * table is built only when sKeys is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "date");
      sKeys.put(3, "isFirst");
      sKeys.put(4, "isLast");
      sKeys.put(5, "isToday");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Eleven entries for ten layouts, because activity_main is listed under two tags.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_alarm_0", com.syvirio.todaywork.R.layout.activity_alarm);
      sKeys.put("layout/activity_check_0", com.syvirio.todaywork.R.layout.activity_check);
      sKeys.put("layout/activity_day_0", com.syvirio.todaywork.R.layout.activity_day);
      // Both activity_main tags map to the same R.layout.activity_main id, so getLayoutId cannot
      // tell the round and not-round variants apart; only getDataBinder's tag check does.
      sKeys.put("layout-round/activity_main_0", com.syvirio.todaywork.R.layout.activity_main);
      sKeys.put("layout-notround/activity_main_0", com.syvirio.todaywork.R.layout.activity_main);
      sKeys.put("layout/activity_need_sync_0", com.syvirio.todaywork.R.layout.activity_need_sync);
      sKeys.put("layout/activity_premium_0", com.syvirio.todaywork.R.layout.activity_premium);
      sKeys.put("layout/item_day_0", com.syvirio.todaywork.R.layout.item_day);
      sKeys.put("layout/item_main_week_0", com.syvirio.todaywork.R.layout.item_main_week);
      sKeys.put("layout/item_memo_0", com.syvirio.todaywork.R.layout.item_memo);
      sKeys.put("layout/item_week_day_0", com.syvirio.todaywork.R.layout.item_week_day);
    }
  }
}
