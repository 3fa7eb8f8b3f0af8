/*
 * Supplies NavDirections for four global navigation actions. Each factory wraps a resource action
 * id in ActionOnlyNavDirections, which carries no arguments, so callers can pass the result
 * straight to navigation.
 */
package com.calnobex.ppt;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class MobileNavigationDirections {
  /**
   * The private constructor keeps the class static-only.
   */
  private MobileNavigationDirections() {
  }

  public static NavDirections actionGlobalPayFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_payFragment);
  }

  public static NavDirections actionGlobalLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_loginFragment);
  }

  public static NavDirections actionGlobalActiveFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_activeFragment);
  }

  public static NavDirections actionGlobalPolicyFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_policyFragment);
  }
}
