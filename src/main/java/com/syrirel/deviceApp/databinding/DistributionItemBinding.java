/*
 * Gives typed, non-null references to the widgets of the distribution_item layout, whose root is a
 * CardView. Callers get an instance from inflate, which inflates the layout without attaching and
 * then calls bind, or from bind on a root they inflated themselves. bind looks up eight children
 * by id in a fixed order inside a labeled block. If any one is missing, it throws a
 * NullPointerException that names that id, and the CardView cast fails for a root of another type.
 * The fields are final and set once, so a binding always refers to one view tree.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Implements ViewBinding, with getRoot narrowed to CardView.
 */
public final class DistributionItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView circuitsIcon;

  @NonNull
  public final ConstraintLayout circuitsLayout;

  /**
   * distributionItem is a ConstraintLayout found among the root's children; it is not the CardView
   * root itself.
   */
  @NonNull
  public final ConstraintLayout distributionItem;

  @NonNull
  public final AppCompatImageView distributionMenu;

  @NonNull
  public final AppCompatTextView distributionReferenceDesc;

  @NonNull
  public final AppCompatTextView distributionReferenceNum;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final AppCompatImageView testResultsIcon;

  /**
   * Private, and called only from bind after every lookup has found a view, so no field can be
   * null.
   */
  private DistributionItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView circuitsIcon, @NonNull ConstraintLayout circuitsLayout,
      @NonNull ConstraintLayout distributionItem, @NonNull AppCompatImageView distributionMenu,
      @NonNull AppCompatTextView distributionReferenceDesc,
      @NonNull AppCompatTextView distributionReferenceNum,
      @NonNull ConstraintLayout summaryLayout, @NonNull AppCompatImageView testResultsIcon) {
    this.rootView = rootView;
    this.circuitsIcon = circuitsIcon;
    this.circuitsLayout = circuitsLayout;
    this.distributionItem = distributionItem;
    this.distributionMenu = distributionMenu;
    this.distributionReferenceDesc = distributionReferenceDesc;
    this.distributionReferenceNum = distributionReferenceNum;
    this.summaryLayout = summaryLayout;
    this.testResultsIcon = testResultsIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until a caller adds the view
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false, so the returned view is the CardView root and not
    // the parent, which bind needs. Passing the parent still gives that root layout parameters.
    View root = inflater.inflate(R.layout.distribution_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionItemBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up, for use in the error message after the block.
    int id;
    // A break at any check skips the construction and goes straight to the exception, so only a
    // tree that has all eight views gets bound.
    missingId: {
      id = R.id.circuits_icon;
      AppCompatImageView circuitsIcon = ViewBindings.findChildViewById(rootView, id);
      if (circuitsIcon == null) {
        break missingId;
      }

      id = R.id.circuits_layout;
      ConstraintLayout circuitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (circuitsLayout == null) {
        break missingId;
      }

      id = R.id.distribution_item;
      ConstraintLayout distributionItem = ViewBindings.findChildViewById(rootView, id);
      if (distributionItem == null) {
        break missingId;
      }

      id = R.id.distribution_menu;
      AppCompatImageView distributionMenu = ViewBindings.findChildViewById(rootView, id);
      if (distributionMenu == null) {
        break missingId;
      }

      id = R.id.distribution_reference_desc;
      AppCompatTextView distributionReferenceDesc = ViewBindings.findChildViewById(rootView, id);
      if (distributionReferenceDesc == null) {
        break missingId;
      }

      id = R.id.distribution_reference_num;
      AppCompatTextView distributionReferenceNum = ViewBindings.findChildViewById(rootView, id);
      if (distributionReferenceNum == null) {
        break missingId;
      }

      id = R.id.summary_layout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.test_results_icon;
      AppCompatImageView testResultsIcon = ViewBindings.findChildViewById(rootView, id);
      if (testResultsIcon == null) {
        break missingId;
      }

      // Casts the root to CardView. A layout with a different root type throws a
      // ClassCastException here.
      return new DistributionItemBinding((CardView) rootView, circuitsIcon, circuitsLayout,
          distributionItem, distributionMenu, distributionReferenceDesc, distributionReferenceNum,
          summaryLayout, testResultsIcon);
    }
    // Turns the numeric id into its full resource name, so the message shows which layout entry
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
