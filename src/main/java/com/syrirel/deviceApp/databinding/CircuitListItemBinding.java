/*
 * Binds the circuit_list_item row layout, whose root is a LinearLayoutCompat, and exposes its item
 * containers, menu and arrow icons, reference text and expand/collapse area. inflate builds the
 * row and passes its root to bind. bind fills the fields in one pass and throws on the first
 * missing required child. circuitDragItem and getRoot return the same root object.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class CircuitListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout circuitDescItem;

  /**
   * Is the root view, not a child; bind assigns it from rootView.
   */
  @NonNull
  public final LinearLayoutCompat circuitDragItem;

  @NonNull
  public final ConstraintLayout circuitItem;

  @NonNull
  public final AppCompatImageView circuitMenu;

  @NonNull
  public final AppCompatTextView circuitReference;

  @NonNull
  public final AppCompatImageView expandCollapseArrow;

  @NonNull
  public final LinearLayoutCompat expandCollapseLayout;

  /**
   * Takes the root twice, once as rootView and once as circuitDragItem, keeping the getRoot result
   * and this field in step.
   */
  private CircuitListItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout circuitDescItem, @NonNull LinearLayoutCompat circuitDragItem,
      @NonNull ConstraintLayout circuitItem, @NonNull AppCompatImageView circuitMenu,
      @NonNull AppCompatTextView circuitReference, @NonNull AppCompatImageView expandCollapseArrow,
      @NonNull LinearLayoutCompat expandCollapseLayout) {
    this.rootView = rootView;
    this.circuitDescItem = circuitDescItem;
    this.circuitDragItem = circuitDragItem;
    this.circuitItem = circuitItem;
    this.circuitMenu = circuitMenu;
    this.circuitReference = circuitReference;
    this.expandCollapseArrow = expandCollapseArrow;
    this.expandCollapseLayout = expandCollapseLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CircuitListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircuitListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets a list container supply layout params,
    // while the caller decides separately whether to add the row.
    View root = inflater.inflate(R.layout.circuit_list_item, parent, false);
    // A true attachToParent with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircuitListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, and the first null exits the block with id still set to
    // that view's id. For example, if circuit_menu is absent, the message names circuit_menu even
    // though the later lookups never run.
    missingId: {
      id = R.id.circuit_desc_item;
      ConstraintLayout circuitDescItem = ViewBindings.findChildViewById(rootView, id);
      if (circuitDescItem == null) {
        break missingId;
      }

      // No lookup is done for this one; casting the root cannot yield null, so it never triggers
      // the missing-id path.
      LinearLayoutCompat circuitDragItem = (LinearLayoutCompat) rootView;

      id = R.id.circuit_item;
      ConstraintLayout circuitItem = ViewBindings.findChildViewById(rootView, id);
      if (circuitItem == null) {
        break missingId;
      }

      id = R.id.circuit_menu;
      AppCompatImageView circuitMenu = ViewBindings.findChildViewById(rootView, id);
      if (circuitMenu == null) {
        break missingId;
      }

      id = R.id.circuit_reference;
      AppCompatTextView circuitReference = ViewBindings.findChildViewById(rootView, id);
      if (circuitReference == null) {
        break missingId;
      }

      id = R.id.expand_collapse_arrow;
      AppCompatImageView expandCollapseArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseArrow == null) {
        break missingId;
      }

      id = R.id.expand_collapse_layout;
      LinearLayoutCompat expandCollapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseLayout == null) {
        break missingId;
      }

      // All seven children have been resolved by this point, so the returned binding has no null
      // fields.
      return new CircuitListItemBinding((LinearLayoutCompat) rootView, circuitDescItem,
          circuitDragItem, circuitItem, circuitMenu, circuitReference, expandCollapseArrow,
          expandCollapseLayout);
    }
    // Reached only through a break, and id then names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
