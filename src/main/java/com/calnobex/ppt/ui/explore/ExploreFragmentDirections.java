/*
 * Provides the explore screen's navigation actions. There is one local action to the web
 * destination and four global actions, which are forwarded to MobileNavigationDirections.
 */
package com.calnobex.ppt.ui.explore;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;
import com.calnobex.ppt.R;

public class ExploreFragmentDirections {
  private ExploreFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationExploreToNavigationWeb() {
    // Carries only the action id with an empty Bundle. Anything the web destination needs, such as
    // an address, does not travel through this object.
    return new ActionOnlyNavDirections(R.id.action_navigation_explore_to_navigation_web);
  }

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
