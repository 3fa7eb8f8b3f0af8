/*
 * Supplies the NavDirections for navigating from the temp screen. One local action leads to the
 * preview screen and is built from its resource id. The four global actions are forwarded to
 * MobileNavigationDirections.
 */
package com.calnobex.ppt.ui.temp;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;
import com.calnobex.ppt.R;

public class TempFragmentDirections {
  private TempFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionTempFragmentToPreviewFragment() {
    // The action carries no arguments; its destination and any transition options come from the
    // action defined under this id in the navigation graph.
    return new ActionOnlyNavDirections(R.id.action_tempFragment_to_previewFragment);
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
