/*
 * Supplies the NavDirections for leaving or reloading the play screen: one action that targets
 * this same screen, built from its resource id, and four global actions delegated to
 * MobileNavigationDirections.
 */
package com.calnobex.ppt.ui.play;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;
import com.calnobex.ppt.R;

public class PlayFragmentDirections {
  private PlayFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationPlaySelf() {
    // ActionOnlyNavDirections carries just the action id and no arguments, so the navigation graph
    // decides the destination and options the self action uses.
    return new ActionOnlyNavDirections(R.id.action_navigation_play_self);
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
