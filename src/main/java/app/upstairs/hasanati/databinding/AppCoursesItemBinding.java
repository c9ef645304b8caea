package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A view binding class for the layout file app_courses_item.xml.
 */
public final class AppCoursesItemBinding implements ViewBinding {
  /**
   * The root is also exposed as subscriptionsLayout, and subscriptionItem is a separate child
   * FlexboxLayout.
   */
  private final FlexboxLayout rootView;

  public final ImageView appCourseIv;

  public final TextView courseDescription;

  public final TextView courseName;

  public final FlexboxLayout subscriptionItem;

  public final FlexboxLayout subscriptionsLayout;

  private AppCoursesItemBinding(FlexboxLayout rootView, ImageView appCourseIv,
      TextView courseDescription, TextView courseName, FlexboxLayout subscriptionItem,
      FlexboxLayout subscriptionsLayout) {
    this.rootView = rootView;
    this.appCourseIv = appCourseIv;
    this.courseDescription = courseDescription;
    this.courseName = courseName;
    this.subscriptionItem = subscriptionItem;
    this.subscriptionsLayout = subscriptionsLayout;
  }

  @Override
  public FlexboxLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout file app_courses_item.xml and creates an instance of AppCoursesItemBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @return AppCoursesItemBinding for the layout file app_courses_item.xml.
   */
  public static AppCoursesItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file app_courses_item.xml into the specified parent and creates an instance of AppCoursesItemBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @param parent The parent ViewGroup
   * @param attachToParent Whether the inflated layout is added to {@code parent}.
   * @return AppCoursesItemBinding for the layout file app_courses_item.xml.
   */
  public static AppCoursesItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so bind always receives this layout's root; attachment is done by
    // hand below.
    View root = inflater.inflate(R.layout.app_courses_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} of the layout app_courses_item.xml to the views contained within it and creates an instance of AppCoursesItemBinding for it.
   * 
   * @param rootView The layout file app_courses_item.xml
   * @return AppCoursesItemBinding for the layout file app_courses_item.xml
   */
  public static AppCoursesItemBinding bind(View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // A null lookup breaks out here with id still set, so the exception names the first missing
    // child.
    missingId: {
      id = R.id.app_course_iv;
      ImageView appCourseIv = ViewBindings.findChildViewById(rootView, id);
      if (appCourseIv == null) {
        break missingId;
      }

      id = R.id.course_description;
      TextView courseDescription = ViewBindings.findChildViewById(rootView, id);
      if (courseDescription == null) {
        break missingId;
      }

      id = R.id.course_name;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.subscription_item;
      FlexboxLayout subscriptionItem = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItem == null) {
        break missingId;
      }

      // The root is not searched by id since it is this view; a non-FlexboxLayout root throws
      // ClassCastException.
      FlexboxLayout subscriptionsLayout = (FlexboxLayout) rootView;

      // The root appears twice, once as rootView and once as subscriptionsLayout.
      return new AppCoursesItemBinding((FlexboxLayout) rootView, appCourseIv, courseDescription,
          courseName, subscriptionItem, subscriptionsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when a child lookup fails; a successful bind never gets here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
