/*
 * Lists where the profile-style mine screen can navigate. Six local actions lead to the history,
 * opinion, privacy, about, user-info and login destinations, and each wraps a resource id without
 * arguments. The four global actions are forwarded to MobileNavigationDirections. Callers pass any
 * result to a NavController while this screen is current.
 */
package com.calnobex.ppt.ui.mine;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;
import com.calnobex.ppt.R;

public class MineFragmentDirections {
  private MineFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationMineToNavigationHistory() {
    // Local actions like this one only resolve while the mine destination is current; otherwise
    // NavController.navigate throws IllegalArgumentException.
    return new ActionOnlyNavDirections(R.id.action_navigation_mine_to_navigation_history);
  }

  @NonNull
  public static NavDirections actionNavigationMineToNavigationOpinion() {
    return new ActionOnlyNavDirections(R.id.action_navigation_mine_to_navigation_opinion);
  }

  @NonNull
  public static NavDirections actionNavigationMineToNavigationPrivacy() {
    return new ActionOnlyNavDirections(R.id.action_navigation_mine_to_navigation_privacy);
  }

  @NonNull
  public static NavDirections actionNavigationMineToNavigationAbout() {
    return new ActionOnlyNavDirections(R.id.action_navigation_mine_to_navigation_about);
  }

  @NonNull
  public static NavDirections actionNavigationMineToUserInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_mine_to_userInfoFragment);
  }

  @NonNull
  public static NavDirections actionNavigationMineToLoginFragment() {
    // This is a different id from actionGlobalLoginFragment below, and the two can carry different
    // transition or pop-up settings. Choosing one over the other can change the back stack.
    return new ActionOnlyNavDirections(R.id.action_navigation_mine_to_loginFragment);
  }

  /**
   * Forwarded unchanged, so these four stay the same as the global actions on every screen that
   * delegates the same way.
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
