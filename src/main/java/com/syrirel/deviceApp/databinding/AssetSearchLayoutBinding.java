/*
 * Holds typed references to the twenty views of the asset search layout: nineteen children looked
 * up by id, plus the LinearLayout root. Callers either inflate the layout through one of the two
 * inflate methods or pass an existing view tree to bind. Both paths end in bind, which resolves
 * every id in a fixed order and only then calls the private constructor, so a returned instance
 * never holds a null view. If any id is absent, bind throws instead of returning a partial object,
 * and the message names the missing view's resource.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Instances cannot change: every field is final and set once by the private constructor, so
 * inflate and bind are the only ways to obtain one.
 */
public final class AssetSearchLayoutBinding implements ViewBinding {
  /**
   * The top of the view tree, cast by bind from its argument and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addAssetButton;

  @NonNull
  public final LinearLayout addAssetGroupButton;

  @NonNull
  public final LinearLayout assetGroupListContainer;

  /**
   * Only the reference is held here, so any adapter or listener on the list is set by whoever owns
   * this object.
   */
  @NonNull
  public final ListView assetGroupListview;

  @NonNull
  public final RelativeLayout assetHeaderLayout;

  @NonNull
  public final TextView assetLabel;

  @NonNull
  public final RelativeLayout assetLabelLayout;

  @NonNull
  public final LinearLayout assetListContainer;

  @NonNull
  public final LinearLayout assetSearchLayout;

  @NonNull
  public final LinearLayout assetSearchParent;

  /**
   * Like the other public fields, this points into the same tree as the root, so changes made
   * through it show on screen directly.
   */
  @NonNull
  public final EditText assetSearchText;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView emptyAssetGroupText;

  @NonNull
  public final TextView emptyAssetText;

  @NonNull
  public final TextView filtered;

  @NonNull
  public final ImageView iconAddAsset;

  @NonNull
  public final ImageView manageAssetGroupMenuButton;

  @NonNull
  public final CheckBox selectAllAssetCheckbox;

  @NonNull
  public final ImageView sortB;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is what allows each
   * parameter to be NonNull.
   */
  private AssetSearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addAssetButton, @NonNull LinearLayout addAssetGroupButton,
      @NonNull LinearLayout assetGroupListContainer, @NonNull ListView assetGroupListview,
      @NonNull RelativeLayout assetHeaderLayout, @NonNull TextView assetLabel,
      @NonNull RelativeLayout assetLabelLayout, @NonNull LinearLayout assetListContainer,
      @NonNull LinearLayout assetSearchLayout, @NonNull LinearLayout assetSearchParent,
      @NonNull EditText assetSearchText, @NonNull ImageView clear,
      @NonNull TextView emptyAssetGroupText, @NonNull TextView emptyAssetText,
      @NonNull TextView filtered, @NonNull ImageView iconAddAsset,
      @NonNull ImageView manageAssetGroupMenuButton, @NonNull CheckBox selectAllAssetCheckbox,
      @NonNull ImageView sortB) {
    this.rootView = rootView;
    this.addAssetButton = addAssetButton;
    this.addAssetGroupButton = addAssetGroupButton;
    this.assetGroupListContainer = assetGroupListContainer;
    this.assetGroupListview = assetGroupListview;
    this.assetHeaderLayout = assetHeaderLayout;
    this.assetLabel = assetLabel;
    this.assetLabelLayout = assetLabelLayout;
    this.assetListContainer = assetListContainer;
    this.assetSearchLayout = assetSearchLayout;
    this.assetSearchParent = assetSearchParent;
    this.assetSearchText = assetSearchText;
    this.clear = clear;
    this.emptyAssetGroupText = emptyAssetGroupText;
    this.emptyAssetText = emptyAssetText;
    this.filtered = filtered;
    this.iconAddAsset = iconAddAsset;
    this.manageAssetGroupMenuButton = manageAssetGroupMenuButton;
    this.selectAllAssetCheckbox = selectAllAssetCheckbox;
    this.sortB = sortB;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, as ViewBinding requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached; the caller must add getRoot to a hierarchy.
   */
  @NonNull
  public static AssetSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the attach step calls
   * parent.addView directly.
   */
  @NonNull
  public static AssetSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
    // parameters from the parent without attaching it. Attaching is then done below, so bind
    // always receives the layout's own root rather than the parent, which is what LayoutInflater
    // would return if it did the attaching.
    View root = inflater.inflate(R.layout.asset_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the nineteen child views in declaration order and stops at the first one missing.
   * rootView must be this layout's LinearLayout root, or the final cast throws ClassCastException.
   * For example, if clear is absent but the eleven views before it are found, id holds R.id.clear
   * when the block is left, and the exception names that resource.
   */
  @NonNull
  public static AssetSearchLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_asset_button;
      // A null result means no view below rootView carries this id.
      LinearLayout addAssetButton = ViewBindings.findChildViewById(rootView, id);
      if (addAssetButton == null) {
        break missingId;
      }

      id = R.id.add_asset_group_button;
      LinearLayout addAssetGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addAssetGroupButton == null) {
        break missingId;
      }

      id = R.id.asset_group_list_container;
      LinearLayout assetGroupListContainer = ViewBindings.findChildViewById(rootView, id);
      if (assetGroupListContainer == null) {
        break missingId;
      }

      id = R.id.asset_group_listview;
      ListView assetGroupListview = ViewBindings.findChildViewById(rootView, id);
      if (assetGroupListview == null) {
        break missingId;
      }

      id = R.id.asset_header_layout;
      RelativeLayout assetHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetHeaderLayout == null) {
        break missingId;
      }

      id = R.id.asset_label;
      TextView assetLabel = ViewBindings.findChildViewById(rootView, id);
      if (assetLabel == null) {
        break missingId;
      }

      id = R.id.asset_label_layout;
      RelativeLayout assetLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetLabelLayout == null) {
        break missingId;
      }

      id = R.id.asset_list_container;
      LinearLayout assetListContainer = ViewBindings.findChildViewById(rootView, id);
      if (assetListContainer == null) {
        break missingId;
      }

      id = R.id.asset_search_layout;
      LinearLayout assetSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetSearchLayout == null) {
        break missingId;
      }

      id = R.id.asset_search_parent;
      LinearLayout assetSearchParent = ViewBindings.findChildViewById(rootView, id);
      if (assetSearchParent == null) {
        break missingId;
      }

      id = R.id.asset_search_text;
      EditText assetSearchText = ViewBindings.findChildViewById(rootView, id);
      if (assetSearchText == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.empty_asset_group_text;
      TextView emptyAssetGroupText = ViewBindings.findChildViewById(rootView, id);
      if (emptyAssetGroupText == null) {
        break missingId;
      }

      id = R.id.empty_asset_text;
      TextView emptyAssetText = ViewBindings.findChildViewById(rootView, id);
      if (emptyAssetText == null) {
        break missingId;
      }

      id = R.id.filtered;
      TextView filtered = ViewBindings.findChildViewById(rootView, id);
      if (filtered == null) {
        break missingId;
      }

      id = R.id.icon_add_asset;
      ImageView iconAddAsset = ViewBindings.findChildViewById(rootView, id);
      if (iconAddAsset == null) {
        break missingId;
      }

      id = R.id.manage_asset_group_menu_button;
      ImageView manageAssetGroupMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (manageAssetGroupMenuButton == null) {
        break missingId;
      }

      id = R.id.select_all_asset_checkbox;
      CheckBox selectAllAssetCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllAssetCheckbox == null) {
        break missingId;
      }

      id = R.id.sortB;
      ImageView sortB = ViewBindings.findChildViewById(rootView, id);
      if (sortB == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; the root cast is the one step
      // not checked above.
      return new AssetSearchLayoutBinding((LinearLayout) rootView, addAssetButton,
          addAssetGroupButton, assetGroupListContainer, assetGroupListview, assetHeaderLayout,
          assetLabel, assetLabelLayout, assetListContainer, assetSearchLayout, assetSearchParent,
          assetSearchText, clear, emptyAssetGroupText, emptyAssetText, filtered, iconAddAsset,
          manageAssetGroupMenuButton, selectAllAssetCheckbox, sortB);
    }
    // Turns the numeric id into its full resource name so the message is readable, e.g.
    // com.syrirel.deviceApp:id/sortB.
    String missingId = rootView.getResources().getResourceName(id);
    // The code falls through to here only via a break, so id is the id of a view that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
