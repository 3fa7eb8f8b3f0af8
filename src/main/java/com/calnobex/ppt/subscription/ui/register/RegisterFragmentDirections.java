/*
 * Lists where the registration screen can navigate. Four local actions lead to the protocol,
 * forget, login and user-info destinations, and each wraps a resource id without arguments. The
 * four global actions are forwarded to MobileNavigationDirections. Callers pass the result to a
 * NavController.
 */
package com.calnobex.ppt.subscription.ui.register;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;
import com.calnobex.ppt.R;

public class RegisterFragmentDirections {
  private RegisterFragmentDirections() {
  }

  /**
   * A local action id resolves only while registration is the current destination; with any other
   * destination current, NavController.navigate throws IllegalArgumentException.
   */
  @NonNull
  public static NavDirections actionRegisterFragmentToProtocolFragment() {
    return new ActionOnlyNavDirections(R.id.action_registerFragment_to_protocolFragment);
  }

  @NonNull
  public static NavDirections actionRegisterFragmentToForgetFragment() {
    return new ActionOnlyNavDirections(R.id.action_registerFragment_to_forgetFragment);
  }

  @NonNull
  public static NavDirections actionRegisterFragmentToLoginFragment() {
    // This is a separate action id from actionGlobalLoginFragment, so its transition and
    // back-stack options come from its own definition in the navigation graph.
    return new ActionOnlyNavDirections(R.id.action_registerFragment_to_loginFragment);
  }

  @NonNull
  public static NavDirections actionRegisterFragmentToUserInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_registerFragment_to_userInfoFragment);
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
