/*
 * Provides the course screen's navigation actions. There is one local action to the play
 * destination and four global actions, which MobileNavigationDirections supplies so every screen
 * uses the same ids.
 */
package com.calnobex.ppt.ui.course;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.calnobex.ppt.MobileNavigationDirections;
import com.calnobex.ppt.R;

public class CourseFragmentDirections {
  private CourseFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationCourseToNavigationPlay() {
    // No arguments are attached. The play destination, when entered through this action, has to
    // work without any Bundle values from the course screen.
    return new ActionOnlyNavDirections(R.id.action_navigation_course_to_navigation_play);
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
