/*
 * Supplies the NavDirections used to navigate away from the plan screen. One action belongs to
 * this screen and is built directly from its resource id. The four global actions are forwarded
 * unchanged to MobileNavigationDirections, so every screen shares one definition of each.
 */
package com.calnobex.ppt.ui.plan;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;
import com.calnobex.ppt.R;

public class PlanFragmentDirections {
  private PlanFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationPlanToNavigationPlay() {
    // Only the action id is carried, with no arguments, so the target is whatever the graph action
    // with this id points to.
    return new ActionOnlyNavDirections(R.id.action_navigation_plan_to_navigation_play);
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
