/*
 * Wraps the device_scalar_1555 layout, whose root FrameLayout also serves as the data area, and
 * adds a nested status binding for an included status block. Callers inflate through the overloads
 * or hand an existing root to bind. bind resolves each required child by id in a fixed order,
 * passes the status_layout child to DeviceStatusLayoutBinding.bind, and builds the object only
 * when every lookup succeeded. A missing id ends in a NullPointerException naming that resource.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class DeviceScalar1555Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root: bind assigns the cast root to both this field and rootView, so the
   * outer FrameLayout can be reached under either name.
   */
  @NonNull
  public final FrameLayout dataLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView functionIcon;

  @NonNull
  public final RelativeLayout primaryLayout;

  @NonNull
  public final TextView primaryUnit;

  @NonNull
  public final TextView primaryValue;

  @NonNull
  public final RelativeLayout secondaryLayout;

  @NonNull
  public final TextView secondaryUnit;

  @NonNull
  public final TextView secondaryValue;

  /**
   * A nested binding over the status_layout child rather than the child view itself; that block's
   * views are reached through this object's own fields.
   */
  @NonNull
  public final DeviceStatusLayoutBinding statusLayout;

  @NonNull
  public final RelativeLayout tertiaryLayout;

  @NonNull
  public final TextView tertiaryUnit;

  @NonNull
  public final TextView tertiaryValue;

  @NonNull
  public final TextView testDuration;

  @NonNull
  public final TextView testDurationTitle;

  private DeviceScalar1555Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout dataLayout,
      @NonNull View divider, @NonNull ImageView functionIcon,
      @NonNull RelativeLayout primaryLayout, @NonNull TextView primaryUnit,
      @NonNull TextView primaryValue, @NonNull RelativeLayout secondaryLayout,
      @NonNull TextView secondaryUnit, @NonNull TextView secondaryValue,
      @NonNull DeviceStatusLayoutBinding statusLayout,
      @NonNull RelativeLayout tertiaryLayout, @NonNull TextView tertiaryUnit,
      @NonNull TextView tertiaryValue, @NonNull TextView testDuration,
      @NonNull TextView testDurationTitle) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.divider = divider;
    this.functionIcon = functionIcon;
    this.primaryLayout = primaryLayout;
    this.primaryUnit = primaryUnit;
    this.primaryValue = primaryValue;
    this.secondaryLayout = secondaryLayout;
    this.secondaryUnit = secondaryUnit;
    this.secondaryValue = secondaryValue;
    this.statusLayout = statusLayout;
    this.tertiaryLayout = tertiaryLayout;
    this.tertiaryUnit = tertiaryUnit;
    this.tertiaryValue = tertiaryValue;
    this.testDuration = testDuration;
    this.testDurationTitle = testDurationTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScalar1555Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScalar1555Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the returned view is the
    // layout root; attaching happens below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.device_scalar_1555, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceScalar1555Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout fails at once with
      // ClassCastException rather than after the id checks.
      FrameLayout dataLayout = (FrameLayout) rootView;
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.function_icon;
      ImageView functionIcon = ViewBindings.findChildViewById(rootView, id);
      if (functionIcon == null) {
        break missingId;
      }

      id = R.id.primary_layout;
      RelativeLayout primaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryLayout == null) {
        break missingId;
      }

      id = R.id.primaryUnit;
      TextView primaryUnit = ViewBindings.findChildViewById(rootView, id);
      if (primaryUnit == null) {
        break missingId;
      }

      id = R.id.primaryValue;
      TextView primaryValue = ViewBindings.findChildViewById(rootView, id);
      if (primaryValue == null) {
        break missingId;
      }

      id = R.id.secondary_layout;
      RelativeLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = R.id.secondaryUnit;
      TextView secondaryUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondaryUnit == null) {
        break missingId;
      }

      id = R.id.secondaryValue;
      TextView secondaryValue = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValue == null) {
        break missingId;
      }

      id = R.id.status_layout;
      // Looked up as a plain View because it is only passed on to the nested binding below, which
      // resolves its own children.
      View statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }
      // The nested binding is made as soon as its root is found, before the remaining lookups, so
      // its work is already done even when a later id turns out to be missing.
      DeviceStatusLayoutBinding binding_statusLayout = DeviceStatusLayoutBinding.bind(statusLayout);

      id = R.id.tertiary_layout;
      RelativeLayout tertiaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryLayout == null) {
        break missingId;
      }

      id = R.id.tertiaryUnit;
      TextView tertiaryUnit = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryUnit == null) {
        break missingId;
      }

      id = R.id.tertiaryValue;
      TextView tertiaryValue = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryValue == null) {
        break missingId;
      }

      id = R.id.test_duration;
      TextView testDuration = ViewBindings.findChildViewById(rootView, id);
      if (testDuration == null) {
        break missingId;
      }

      // Last lookup; with several ids absent only the first in this order is reported, e.g.
      // missing divider and test_duration_title gives a message naming divider.
      id = R.id.test_duration_title;
      TextView testDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (testDurationTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen child lookups succeeded, so every field of the result is
      // non-null.
      return new DeviceScalar1555Binding((FrameLayout) rootView, dataLayout, divider, functionIcon,
          primaryLayout, primaryUnit, primaryValue, secondaryLayout, secondaryUnit, secondaryValue,
          binding_statusLayout, tertiaryLayout, tertiaryUnit, tertiaryValue, testDuration,
          testDurationTitle);
    }
    // id still holds the lookup that failed, because each step assigns it before searching;
    // getResourceName gives the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
