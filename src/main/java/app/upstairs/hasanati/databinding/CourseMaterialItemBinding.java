package app.upstairs.hasanati.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.upstairs.hasanati.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A view binding class for the layout file course_material_item.xml.
 */
public final class CourseMaterialItemBinding implements ViewBinding {
  /**
   * The root is also exposed as materialLayout; only the two TextViews are looked up by id.
   */
  private final FlexboxLayout rootView;

  public final TextView courseMaterialTitle;

  public final FlexboxLayout materialLayout;

  public final TextView materialNumber;

  private CourseMaterialItemBinding(FlexboxLayout rootView, TextView courseMaterialTitle,
      FlexboxLayout materialLayout, TextView materialNumber) {
    this.rootView = rootView;
    this.courseMaterialTitle = courseMaterialTitle;
    this.materialLayout = materialLayout;
    this.materialNumber = materialNumber;
  }

  @Override
  public FlexboxLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout file course_material_item.xml and creates an instance of CourseMaterialItemBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @return CourseMaterialItemBinding for the layout file course_material_item.xml.
   */
  public static CourseMaterialItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout file course_material_item.xml into the specified parent and creates an instance of CourseMaterialItemBinding for it.
   * 
   * @param inflater The LayoutInflater to be used
   * @param parent The parent ViewGroup
   * @param attachToParent Whether the inflated layout is added to {@code parent}.
   * @return CourseMaterialItemBinding for the layout file course_material_item.xml.
   */
  public static CourseMaterialItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached, then added below on request, so bind always receives this
    // layout's root.
    View root = inflater.inflate(R.layout.course_material_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} of the layout course_material_item.xml to the views contained within it and creates an instance of CourseMaterialItemBinding for it.
   * 
   * @param rootView The layout file course_material_item.xml
   * @return CourseMaterialItemBinding for the layout file course_material_item.xml
   */
  public static CourseMaterialItemBinding bind(View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookup order is title then number; if both are missing, only course_material_title is
    // reported.
    missingId: {
      id = R.id.course_material_title;
      TextView courseMaterialTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseMaterialTitle == null) {
        break missingId;
      }

      // Assigned between the two lookups because it needs no id check; the cast fails for a
      // non-FlexboxLayout root.
      FlexboxLayout materialLayout = (FlexboxLayout) rootView;

      id = R.id.material_number;
      TextView materialNumber = ViewBindings.findChildViewById(rootView, id);
      if (materialNumber == null) {
        break missingId;
      }

      return new CourseMaterialItemBinding((FlexboxLayout) rootView, courseMaterialTitle,
          materialLayout, materialNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
