/*
 * Holds static factories for the navigation actions available from the active screen. Each of the
 * four methods forwards to MobileNavigationDirections, so each returns a global action that
 * carries no arguments.
 */
package com.calnobex.ppt.subscription.ui.active;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;

public class ActiveFragmentDirections {
  /**
   * Private so the class is never instantiated.
   */
  private ActiveFragmentDirections() {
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
