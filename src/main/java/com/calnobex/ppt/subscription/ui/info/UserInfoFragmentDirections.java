/*
 * Supplies NavDirections for leaving the user info screen. One local action, to the remove screen,
 * is wrapped in ActionOnlyNavDirections, and four global actions are forwarded from
 * MobileNavigationDirections.
 */
package com.calnobex.ppt.subscription.ui.info;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;
import com.calnobex.ppt.R;

public class UserInfoFragmentDirections {
  private UserInfoFragmentDirections() {
  }

  /**
   * Carries no arguments, and it only resolves when the current destination is the user info
   * fragment that defines the action.
   */
  @NonNull
  public static NavDirections actionUserInfoFragmentToRemoveFragment() {
    return new ActionOnlyNavDirections(R.id.action_userInfoFragment_to_removeFragment);
  }

  /**
   * Delegates to the shared global action, so the result does not depend on which screen calls it.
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
