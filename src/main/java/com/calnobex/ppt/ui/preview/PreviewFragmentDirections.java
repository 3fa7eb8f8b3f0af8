/*
 * Exposes the four graph-wide navigation actions to the preview screen by passing each call to
 * MobileNavigationDirections. No action specific to this screen exists here, so callers reach
 * these targets through the same factory other screens use.
 */
package com.calnobex.ppt.ui.preview;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;

public class PreviewFragmentDirections {
  private PreviewFragmentDirections() {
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
