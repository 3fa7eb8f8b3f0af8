/*
 * Supplies NavDirections for leaving the forget screen. The first four methods wrap a local action
 * id in ActionOnlyNavDirections, which carries no arguments. The last four forward to the global
 * actions in MobileNavigationDirections.
 */
package com.calnobex.ppt.subscription.ui.forget;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;
import com.calnobex.ppt.R;

public class ForgetFragmentDirections {
  private ForgetFragmentDirections() {
  }

  /**
   * A local action is found only from the destination that defines it, so NavController rejects
   * these ids when navigating from any other screen.
   */
  @NonNull
  public static NavDirections actionForgetFragmentToProtocolFragment() {
    return new ActionOnlyNavDirections(R.id.action_forgetFragment_to_protocolFragment);
  }

  @NonNull
  public static NavDirections actionForgetFragmentToRegisterFragment() {
    return new ActionOnlyNavDirections(R.id.action_forgetFragment_to_registerFragment);
  }

  @NonNull
  public static NavDirections actionForgetFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_forgetFragment_to_loginFragment);
  }

  @NonNull
  public static NavDirections actionForgetFragmentToUserInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_forgetFragment_to_userInfoFragment);
  }

  /**
   * These global actions can be used from any destination. Delegating keeps them consistent with
   * the matching methods in the other screens' classes.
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
