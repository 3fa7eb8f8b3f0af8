/*
 * Collects the home screen's navigation actions. Five local actions lead to the plan, play, temp,
 * preview and hot-key destinations, and each is an ActionOnlyNavDirections over a resource id with
 * no arguments. The four global actions are forwarded to MobileNavigationDirections, so their ids
 * match those on every other screen.
 */
package com.calnobex.ppt.ui.home;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;
import com.calnobex.ppt.R;

public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationHomeToNavigationPlan() {
    // The local action ids from here down resolve only while home is the current destination. A
    // second navigate call made after the first has already left home fails with
    // IllegalArgumentException.
    return new ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_plan);
  }

  @NonNull
  public static NavDirections actionNavigationHomeToNavigationPlay() {
    return new ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_play);
  }

  @NonNull
  public static NavDirections actionNavigationHomeToTempFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_home_to_tempFragment);
  }

  @NonNull
  public static NavDirections actionNavigationHomeToPreviewFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_home_to_previewFragment);
  }

  @NonNull
  public static NavDirections actionNavigationHomeToHotKeyFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_home_to_hotKeyFragment);
  }

  /**
   * Global actions resolve from any destination in the graph, so these calls do not depend on home
   * still being current.
   */
  @NonNull
  public static NavDirections actionGlobalPayFragment() {
    return MobileNavigationDirections.actionGlobalPayFragment();
  }

  @NonNull
  public static NavDirections actionGlobalLoginFragment() {
    return MobileNavigationDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavDirections actionGlobalActiveFragment() {
    return MobileNavigationDirections.actionGlobalActiveFragment();
  }

  @NonNull
  public static NavDirections actionGlobalPolicyFragment() {
    return MobileNavigationDirections.actionGlobalPolicyFragment();
  }
}
