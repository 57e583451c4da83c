/*
 * Gives typed, final references to the views of the edit_asset_info layout. Both inflate overloads
 * build the tree from R.layout.edit_asset_info and pass its root to bind. bind finds each required
 * child by id and hands them, with the root cast to LinearLayout, to the private constructor. If
 * the layout lacks any of the eleven required ids, bind throws rather than return a partly filled
 * binding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * This class implements View Binding to edit_asset_info.xml.
 *
 */
public final class EditAssetInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to LinearLayout, so a root of another type
   * fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assetGroupText;

  @NonNull
  public final EditText assetNameText;

  @NonNull
  public final TextView assetNameTitle;

  @NonNull
  public final LinearLayout assetOrgLayout;

  @NonNull
  public final LinearLayout assetTypeLayout;

  @NonNull
  public final TextView assetTypeText;

  @NonNull
  public final TextView assetTypeTitle;

  @NonNull
  public final TextView serialNo;

  @NonNull
  public final View serialNoHeader;

  @NonNull
  public final LinearLayout serialNoLayout;

  @NonNull
  public final EditText serialNoText;

  private EditAssetInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView assetGroupText,
      @NonNull EditText assetNameText, @NonNull TextView assetNameTitle,
      @NonNull LinearLayout assetOrgLayout, @NonNull LinearLayout assetTypeLayout,
      @NonNull TextView assetTypeText, @NonNull TextView assetTypeTitle, @NonNull TextView serialNo,
      @NonNull View serialNoHeader, @NonNull LinearLayout serialNoLayout,
      @NonNull EditText serialNoText) {
    this.rootView = rootView;
    this.assetGroupText = assetGroupText;
    this.assetNameText = assetNameText;
    this.assetNameTitle = assetNameTitle;
    this.assetOrgLayout = assetOrgLayout;
    this.assetTypeLayout = assetTypeLayout;
    this.assetTypeText = assetTypeText;
    this.assetTypeTitle = assetTypeTitle;
    this.serialNo = serialNo;
    this.serialNoHeader = serialNoHeader;
    this.serialNoLayout = serialNoLayout;
    this.serialNoText = serialNoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAssetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAssetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attachment is always false here so that root is
    // the layout's own root, because inflate returns the parent when it attaches.
    View root = inflater.inflate(R.layout.edit_asset_info, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAssetInfoBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so after a break it names the first view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path; the return inside
    // runs only when all eleven views exist.
    missingId: {
      id = R.id.asset_group_text;
      // findChildViewById searches beneath rootView, and the variable's type sets the expected
      // class. The order of the checks decides which id is reported: if asset_name_text and
      // serial_no are both absent, asset_name_text is checked first and is named in the exception.
      TextView assetGroupText = ViewBindings.findChildViewById(rootView, id);
      if (assetGroupText == null) {
        break missingId;
      }

      id = R.id.asset_name_text;
      EditText assetNameText = ViewBindings.findChildViewById(rootView, id);
      if (assetNameText == null) {
        break missingId;
      }

      id = R.id.asset_name_title;
      TextView assetNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetNameTitle == null) {
        break missingId;
      }

      id = R.id.asset_org_layout;
      LinearLayout assetOrgLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetOrgLayout == null) {
        break missingId;
      }

      id = R.id.asset_type_layout;
      LinearLayout assetTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetTypeLayout == null) {
        break missingId;
      }

      id = R.id.asset_type_text;
      TextView assetTypeText = ViewBindings.findChildViewById(rootView, id);
      if (assetTypeText == null) {
        break missingId;
      }

      id = R.id.asset_type_title;
      TextView assetTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetTypeTitle == null) {
        break missingId;
      }

      id = R.id.serial_no;
      TextView serialNo = ViewBindings.findChildViewById(rootView, id);
      if (serialNo == null) {
        break missingId;
      }

      id = R.id.serial_no_header;
      View serialNoHeader = ViewBindings.findChildViewById(rootView, id);
      if (serialNoHeader == null) {
        break missingId;
      }

      id = R.id.serial_no_layout;
      LinearLayout serialNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (serialNoLayout == null) {
        break missingId;
      }

      id = R.id.serial_no_text;
      EditText serialNoText = ViewBindings.findChildViewById(rootView, id);
      if (serialNoText == null) {
        break missingId;
      }

      return new EditAssetInfoBinding((LinearLayout) rootView, assetGroupText, assetNameText,
          assetNameTitle, assetOrgLayout, assetTypeLayout, assetTypeText, assetTypeTitle, serialNo,
          serialNoHeader, serialNoLayout, serialNoText);
    }
    // Converts the numeric id to its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
