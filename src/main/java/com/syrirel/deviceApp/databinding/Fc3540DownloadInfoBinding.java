/*
 * Binds a screen layout rooted at a RelativeLayout: a ScrollView, three divider Views, two image
 * and text pairs, a Button, two more text views, and an included bar held as a nested
 * CustomActionBarLightLayoutBinding rather than as a raw view. inflate builds the tree and
 * delegates to bind. bind checks twelve ids in field order, binds the nested bar from the last
 * view it found, and only then builds the object. A missing id throws an exception that names it,
 * and the nested bind runs only after all twelve lookups have succeeded.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Fc3540DownloadInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView contentView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView localLoggingImage;

  @NonNull
  public final TextView localLoggingSubHeader;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView openSettingDesc;

  @NonNull
  public final TextView screenHeader;

  @NonNull
  public final ImageView stopLoggingImage;

  @NonNull
  public final TextView stopLoggingSubHeader;

  /**
   * Holds the nested binding for the included bar, so its inner views are reached through this
   * object rather than through a View.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding topbar;

  private Fc3540DownloadInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView contentView, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull ImageView localLoggingImage,
      @NonNull TextView localLoggingSubHeader, @NonNull Button next,
      @NonNull TextView openSettingDesc, @NonNull TextView screenHeader,
      @NonNull ImageView stopLoggingImage, @NonNull TextView stopLoggingSubHeader,
      @NonNull CustomActionBarLightLayoutBinding topbar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.localLoggingImage = localLoggingImage;
    this.localLoggingSubHeader = localLoggingSubHeader;
    this.next = next;
    this.openSettingDesc = openSettingDesc;
    this.screenHeader = screenHeader;
    this.stopLoggingImage = stopLoggingImage;
    this.stopLoggingSubHeader = stopLoggingSubHeader;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fc3540DownloadInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller gets a detached root that it must add itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc3540DownloadInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the inflated RelativeLayout rather than parent. parent, if
    // given, supplies layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fc_3540_download_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc3540DownloadInfoBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the exception.
    int id;
    // The twelve lookups run in field order, and the first one that finds nothing breaks out with
    // id set to it: a layout lacking both next and topbar reports next.
    missingId: {
      id = R.id.content_view;
      ScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.local_logging_image;
      ImageView localLoggingImage = ViewBindings.findChildViewById(rootView, id);
      if (localLoggingImage == null) {
        break missingId;
      }

      id = R.id.local_logging_sub_header;
      TextView localLoggingSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (localLoggingSubHeader == null) {
        break missingId;
      }

      id = R.id.next;
      // The lookup result is cast to Button on assignment, so a view with this id of another type
      // throws ClassCastException rather than breaking out.
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.open_setting_desc;
      TextView openSettingDesc = ViewBindings.findChildViewById(rootView, id);
      if (openSettingDesc == null) {
        break missingId;
      }

      id = R.id.screen_header;
      TextView screenHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenHeader == null) {
        break missingId;
      }

      id = R.id.stop_logging_image;
      ImageView stopLoggingImage = ViewBindings.findChildViewById(rootView, id);
      if (stopLoggingImage == null) {
        break missingId;
      }

      id = R.id.stop_logging_sub_header;
      TextView stopLoggingSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (stopLoggingSubHeader == null) {
        break missingId;
      }

      id = R.id.topbar;
      // The included bar is first found as a plain View, so its presence is checked like the
      // others before the nested bind needs it.
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // The nested bind sits outside the missing-id handling, so any exception it throws
      // propagates directly and is not reported through this method's message. It is given the
      // view found under topbar, not the outer root.
      CustomActionBarLightLayoutBinding binding_topbar = CustomActionBarLightLayoutBinding.bind(topbar);

      // Reached only when all lookups and the nested bind succeeded; the outer root must be a
      // RelativeLayout or this cast throws.
      return new Fc3540DownloadInfoBinding((RelativeLayout) rootView, contentView, divider1,
          divider2, divider3, localLoggingImage, localLoggingSubHeader, next, openSettingDesc,
          screenHeader, stopLoggingImage, stopLoggingSubHeader, binding_topbar);
    }
    // id is the first failing id among the twelve lookups. It is never one of the nested bar's
    // inner ids, because this method does not check those.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
