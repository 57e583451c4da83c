/*
 * Binds the sub_asset_list_item layout, exposing an asset name label, a check box, a menu image
 * and a radio button under a RelativeLayout root. inflate loads the layout and delegates to bind,
 * which finds the four children in order. It throws NullPointerException naming the first one
 * missing, or builds the binding once all are found. bind can also wrap a root inflated by other
 * code.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SubAssetListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assetName;

  /**
   * bind requires both this CheckBox and the selectAsset RadioButton to be present, so removing
   * either from the layout makes every bind call throw.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final RadioButton selectAsset;

  private SubAssetListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView assetName,
      @NonNull CheckBox checkBox, @NonNull ImageView imageMenu, @NonNull RadioButton selectAsset) {
    this.rootView = rootView;
    this.assetName = assetName;
    this.checkBox = checkBox;
    this.imageMenu = imageMenu;
    this.selectAsset = selectAsset;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubAssetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout parameters; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubAssetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater can derive layout parameters from the parent without
    // adding the view; the addView below does that, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sub_asset_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubAssetListItemBinding bind(@NonNull View rootView) {
    int id;
    // With asset_name and check_box found but image_menu missing, id still holds R.id.image_menu
    // at the break, so the message names image_menu and select_asset is never searched.
    missingId: {
      id = R.id.asset_name;
      TextView assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.image_menu;
      ImageView imageMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageMenu == null) {
        break missingId;
      }

      id = R.id.select_asset;
      RadioButton selectAsset = ViewBindings.findChildViewById(rootView, id);
      if (selectAsset == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; any other root type throws ClassCastException
      // after the lookups succeed.
      return new SubAssetListItemBinding((RelativeLayout) rootView, assetName, checkBox, imageMenu,
          selectAsset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
