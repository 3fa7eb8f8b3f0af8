/*
 * Gives the hot-key screen only the four global navigation actions, each forwarded to
 * MobileNavigationDirections. It has no local actions, so moving back to other screens depends on
 * the back stack or on these global routes.
 */
package com.calnobex.ppt.ui.key;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;

public class HotKeyFragmentDirections {
  private HotKeyFragmentDirections() {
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
