/*
 * Gives the remove screen the four shared global actions, each forwarded unchanged to
 * MobileNavigationDirections. The class has no local action and no state, and it cannot be
 * instantiated.
 */
package com.calnobex.ppt.subscription.ui.remove;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;

public class RemoveFragmentDirections {
  private RemoveFragmentDirections() {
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
