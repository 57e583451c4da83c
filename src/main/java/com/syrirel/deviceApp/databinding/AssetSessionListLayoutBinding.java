/*
 * Binds a session list layout made of a title TextView and a ListView under a LinearLayout root.
 * Both inflate overloads lead into bind, which looks up the title first and then the list. If
 * either is absent, bind throws NullPointerException naming the first id it cannot find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AssetSessionListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assetSessionsTitle;

  @NonNull
  public final ListView sessionsList;

  private AssetSessionListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assetSessionsTitle, @NonNull ListView sessionsList) {
    this.rootView = rootView;
    this.assetSessionsTitle = assetSessionsTitle;
    this.sessionsList = sessionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetSessionListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetSessionListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because attaching calls
    // parent.addView.
    View root = inflater.inflate(R.layout.asset_session_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both views are missing, the message names asset_sessions_title, since that lookup runs
   * first.
   */
  @NonNull
  public static AssetSessionListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.asset_sessions_title;
      TextView assetSessionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetSessionsTitle == null) {
        break missingId;
      }

      id = R.id.sessions_list;
      ListView sessionsList = ViewBindings.findChildViewById(rootView, id);
      if (sessionsList == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root of another type throws ClassCastException here.
      return new AssetSessionListLayoutBinding((LinearLayout) rootView, assetSessionsTitle,
          sessionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
