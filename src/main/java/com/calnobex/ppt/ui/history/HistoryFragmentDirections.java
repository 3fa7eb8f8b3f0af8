/*
 * Gives the history screen only the four global navigation actions, each forwarded to
 * MobileNavigationDirections. It holds no state and has no local routes of its own.
 */
package com.calnobex.ppt.ui.history;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;

public class HistoryFragmentDirections {
  private HistoryFragmentDirections() {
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
