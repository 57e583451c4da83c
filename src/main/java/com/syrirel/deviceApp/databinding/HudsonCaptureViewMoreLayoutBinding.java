/*
 * Gives typed access to every view in the layout hudson_capture_view_more_layout, so callers can
 * use fields instead of doing their own id lookups. The inflate methods build the view tree and
 * pass its root to bind. bind looks up each required child by id and calls the private constructor
 * only once all of them are found. The root must be a HudsonViewMoreView. The layout holds seven
 * numbered items, each a LinearLayout with an icon, a value text and a unit text, and only the
 * first three also have a continuity icon. Every field is assigned once, in the constructor.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.views.HudsonViewMoreView;
import com.syrirel.views.SizingTextView;

public final class HudsonCaptureViewMoreLayoutBinding implements ViewBinding {
  /**
   * The view bind was given, exposed through getRoot. It is the same object as hudsonViewMore.
   */
  @NonNull
  private final HudsonViewMoreView rootView;

  /**
   * Declared as a LinearLayout container, not a Button widget. It is the first id bind checks.
   */
  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final LinearLayout fifthItem;

  @NonNull
  public final ImageView fifthItemIcon;

  @NonNull
  public final SizingTextView fifthItemUnit;

  /**
   * Each item keeps its value and its unit in separate SizingTextView instances, so a caller sets
   * them independently.
   */
  @NonNull
  public final SizingTextView fifthItemValue;

  @NonNull
  public final LinearLayout firstItem;

  /**
   * Only the first, second and third items have a continuity icon. Code that handles all seven
   * items alike must not expect this view for items four to seven.
   */
  @NonNull
  public final ImageView firstItemContinuityIcon;

  @NonNull
  public final ImageView firstItemIcon;

  @NonNull
  public final SizingTextView firstItemUnit;

  @NonNull
  public final SizingTextView firstItemValue;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final LinearLayout fourthItem;

  @NonNull
  public final ImageView fourthItemIcon;

  @NonNull
  public final SizingTextView fourthItemUnit;

  @NonNull
  public final SizingTextView fourthItemValue;

  /**
   * Filled by casting the root itself rather than by a child lookup, so changes made through it
   * affect the same view returned by getRoot.
   */
  @NonNull
  public final HudsonViewMoreView hudsonViewMore;

  @NonNull
  public final LinearLayout secondItem;

  @NonNull
  public final ImageView secondItemContinuityIcon;

  @NonNull
  public final ImageView secondItemIcon;

  @NonNull
  public final SizingTextView secondItemUnit;

  @NonNull
  public final SizingTextView secondItemValue;

  @NonNull
  public final LinearLayout seventhItem;

  @NonNull
  public final ImageView seventhItemIcon;

  @NonNull
  public final SizingTextView seventhItemUnit;

  @NonNull
  public final SizingTextView seventhItemValue;

  @NonNull
  public final LinearLayout sixthItem;

  @NonNull
  public final ImageView sixthItemIcon;

  @NonNull
  public final SizingTextView sixthItemUnit;

  @NonNull
  public final SizingTextView sixthItemValue;

  /**
   * A plain TextView, unlike the SizingTextView value and unit fields.
   */
  @NonNull
  public final TextView testNameHeader;

  @NonNull
  public final LinearLayout thirdItem;

  @NonNull
  public final ImageView thirdItemContinuityIcon;

  @NonNull
  public final ImageView thirdItemIcon;

  @NonNull
  public final SizingTextView thirdItemUnit;

  @NonNull
  public final SizingTextView thirdItemValue;

  /**
   * Reachable only from bind, which passes a non-null view for every parameter. The parameters
   * follow alphabetical field order and must match the argument order at the call in bind.
   * Swapping two arguments of the same type, such as a unit and a value, would still compile but
   * bind the wrong views.
   */
  private HudsonCaptureViewMoreLayoutBinding(@NonNull HudsonViewMoreView rootView,
      @NonNull LinearLayout backButton, @NonNull LinearLayout fifthItem,
      @NonNull ImageView fifthItemIcon, @NonNull SizingTextView fifthItemUnit,
      @NonNull SizingTextView fifthItemValue, @NonNull LinearLayout firstItem,
      @NonNull ImageView firstItemContinuityIcon, @NonNull ImageView firstItemIcon,
      @NonNull SizingTextView firstItemUnit, @NonNull SizingTextView firstItemValue,
      @NonNull ImageView flukeSmallLogo, @NonNull LinearLayout fourthItem,
      @NonNull ImageView fourthItemIcon, @NonNull SizingTextView fourthItemUnit,
      @NonNull SizingTextView fourthItemValue, @NonNull HudsonViewMoreView hudsonViewMore,
      @NonNull LinearLayout secondItem, @NonNull ImageView secondItemContinuityIcon,
      @NonNull ImageView secondItemIcon, @NonNull SizingTextView secondItemUnit,
      @NonNull SizingTextView secondItemValue, @NonNull LinearLayout seventhItem,
      @NonNull ImageView seventhItemIcon, @NonNull SizingTextView seventhItemUnit,
      @NonNull SizingTextView seventhItemValue, @NonNull LinearLayout sixthItem,
      @NonNull ImageView sixthItemIcon, @NonNull SizingTextView sixthItemUnit,
      @NonNull SizingTextView sixthItemValue, @NonNull TextView testNameHeader,
      @NonNull LinearLayout thirdItem, @NonNull ImageView thirdItemContinuityIcon,
      @NonNull ImageView thirdItemIcon, @NonNull SizingTextView thirdItemUnit,
      @NonNull SizingTextView thirdItemValue) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fifthItem = fifthItem;
    this.fifthItemIcon = fifthItemIcon;
    this.fifthItemUnit = fifthItemUnit;
    this.fifthItemValue = fifthItemValue;
    this.firstItem = firstItem;
    this.firstItemContinuityIcon = firstItemContinuityIcon;
    this.firstItemIcon = firstItemIcon;
    this.firstItemUnit = firstItemUnit;
    this.firstItemValue = firstItemValue;
    this.flukeSmallLogo = flukeSmallLogo;
    this.fourthItem = fourthItem;
    this.fourthItemIcon = fourthItemIcon;
    this.fourthItemUnit = fourthItemUnit;
    this.fourthItemValue = fourthItemValue;
    this.hudsonViewMore = hudsonViewMore;
    this.secondItem = secondItem;
    this.secondItemContinuityIcon = secondItemContinuityIcon;
    this.secondItemIcon = secondItemIcon;
    this.secondItemUnit = secondItemUnit;
    this.secondItemValue = secondItemValue;
    this.seventhItem = seventhItem;
    this.seventhItemIcon = seventhItemIcon;
    this.seventhItemUnit = seventhItemUnit;
    this.seventhItemValue = seventhItemValue;
    this.sixthItem = sixthItem;
    this.sixthItemIcon = sixthItemIcon;
    this.sixthItemUnit = sixthItemUnit;
    this.sixthItemValue = sixthItemValue;
    this.testNameHeader = testNameHeader;
    this.thirdItem = thirdItem;
    this.thirdItemContinuityIcon = thirdItemContinuityIcon;
    this.thirdItemIcon = thirdItemIcon;
    this.thirdItemUnit = thirdItemUnit;
    this.thirdItemValue = thirdItemValue;
  }

  @Override
  @NonNull
  public HudsonViewMoreView getRoot() {
    return rootView;
  }

  @NonNull
  public static HudsonCaptureViewMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root element have nothing to resolve
    // against. The caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HudsonCaptureViewMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. This way the inflater still uses parent to build layout
    // params, but it returns the inflated root rather than parent, and that root is what bind
    // needs.
    View root = inflater.inflate(R.layout.hudson_capture_view_more_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the caller must pass a non-null parent, because the view is
      // added here by hand.
      parent.addView(root);
    }
    // Throws if the inflated layout lacks any of the required ids, so a broken layout fails at
    // inflation time rather than at first use.
    return bind(root);
  }

  @NonNull
  public static HudsonCaptureViewMoreLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A labeled block: any break skips the return below and lands at the exception, with id still
    // naming the lookup that failed.
    missingId: {
      // Lookups run in alphabetical field order, not layout order. So if both first_item_unit and
      // back_button were absent, the message would name back_button.
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fifth_item;
      LinearLayout fifthItem = ViewBindings.findChildViewById(rootView, id);
      if (fifthItem == null) {
        break missingId;
      }

      id = R.id.fifth_item_icon;
      ImageView fifthItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthItemIcon == null) {
        break missingId;
      }

      id = R.id.fifth_item_unit;
      SizingTextView fifthItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (fifthItemUnit == null) {
        break missingId;
      }

      id = R.id.fifth_item_value;
      SizingTextView fifthItemValue = ViewBindings.findChildViewById(rootView, id);
      if (fifthItemValue == null) {
        break missingId;
      }

      id = R.id.first_item;
      LinearLayout firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.first_item_continuity_icon;
      ImageView firstItemContinuityIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstItemContinuityIcon == null) {
        break missingId;
      }

      id = R.id.first_item_icon;
      ImageView firstItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstItemIcon == null) {
        break missingId;
      }

      // For example, if only this view is absent, id still holds R.id.first_item_unit when the
      // break runs. None of the later lookups happen, and the exception names first_item_unit.
      id = R.id.first_item_unit;
      SizingTextView firstItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (firstItemUnit == null) {
        break missingId;
      }

      id = R.id.first_item_value;
      SizingTextView firstItemValue = ViewBindings.findChildViewById(rootView, id);
      if (firstItemValue == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.fourth_item;
      LinearLayout fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }

      id = R.id.fourth_item_icon;
      ImageView fourthItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthItemIcon == null) {
        break missingId;
      }

      id = R.id.fourth_item_unit;
      SizingTextView fourthItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (fourthItemUnit == null) {
        break missingId;
      }

      id = R.id.fourth_item_value;
      SizingTextView fourthItemValue = ViewBindings.findChildViewById(rootView, id);
      if (fourthItemValue == null) {
        break missingId;
      }

      // No lookup here. The root is cast directly, which throws ClassCastException rather than the
      // missing-view exception if rootView is any other type. Because this runs partway through,
      // earlier ids have already been checked by then.
      HudsonViewMoreView hudsonViewMore = (HudsonViewMoreView) rootView;

      id = R.id.second_item;
      LinearLayout secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.second_item_continuity_icon;
      ImageView secondItemContinuityIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondItemContinuityIcon == null) {
        break missingId;
      }

      id = R.id.second_item_icon;
      ImageView secondItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondItemIcon == null) {
        break missingId;
      }

      id = R.id.second_item_unit;
      SizingTextView secondItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondItemUnit == null) {
        break missingId;
      }

      id = R.id.second_item_value;
      SizingTextView secondItemValue = ViewBindings.findChildViewById(rootView, id);
      if (secondItemValue == null) {
        break missingId;
      }

      id = R.id.seventh_item;
      LinearLayout seventhItem = ViewBindings.findChildViewById(rootView, id);
      if (seventhItem == null) {
        break missingId;
      }

      id = R.id.seventh_item_icon;
      ImageView seventhItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (seventhItemIcon == null) {
        break missingId;
      }

      id = R.id.seventh_item_unit;
      SizingTextView seventhItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (seventhItemUnit == null) {
        break missingId;
      }

      id = R.id.seventh_item_value;
      SizingTextView seventhItemValue = ViewBindings.findChildViewById(rootView, id);
      if (seventhItemValue == null) {
        break missingId;
      }

      id = R.id.sixth_item;
      LinearLayout sixthItem = ViewBindings.findChildViewById(rootView, id);
      if (sixthItem == null) {
        break missingId;
      }

      id = R.id.sixth_item_icon;
      ImageView sixthItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthItemIcon == null) {
        break missingId;
      }

      id = R.id.sixth_item_unit;
      SizingTextView sixthItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (sixthItemUnit == null) {
        break missingId;
      }

      id = R.id.sixth_item_value;
      SizingTextView sixthItemValue = ViewBindings.findChildViewById(rootView, id);
      if (sixthItemValue == null) {
        break missingId;
      }

      id = R.id.test_name_header;
      TextView testNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (testNameHeader == null) {
        break missingId;
      }

      id = R.id.third_item;
      LinearLayout thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      id = R.id.third_item_continuity_icon;
      ImageView thirdItemContinuityIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemContinuityIcon == null) {
        break missingId;
      }

      id = R.id.third_item_icon;
      ImageView thirdItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemIcon == null) {
        break missingId;
      }

      id = R.id.third_item_unit;
      SizingTextView thirdItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemUnit == null) {
        break missingId;
      }

      id = R.id.third_item_value;
      SizingTextView thirdItemValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemValue == null) {
        break missingId;
      }

      // The root is cast a second time, so the rootView field and hudsonViewMore receive the same
      // object.
      return new HudsonCaptureViewMoreLayoutBinding((HudsonViewMoreView) rootView, backButton,
          fifthItem, fifthItemIcon, fifthItemUnit, fifthItemValue, firstItem,
          firstItemContinuityIcon, firstItemIcon, firstItemUnit, firstItemValue, flukeSmallLogo,
          fourthItem, fourthItemIcon, fourthItemUnit, fourthItemValue, hudsonViewMore, secondItem,
          secondItemContinuityIcon, secondItemIcon, secondItemUnit, secondItemValue, seventhItem,
          seventhItemIcon, seventhItemUnit, seventhItemValue, sixthItem, sixthItemIcon,
          sixthItemUnit, sixthItemValue, testNameHeader, thirdItem, thirdItemContinuityIcon,
          thirdItemIcon, thirdItemUnit, thirdItemValue);
    }
    // Reached only through a break. getResourceName returns the full resource name in the form
    // package:id/entry_name, which is more readable in a crash log than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it and callers are
    // not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
