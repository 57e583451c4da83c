/*
 * Holds typed references to the report page settings layout: an EditText with its header, a second
 * header TextView and a ListView of options, all under a LinearLayout root. Both inflate overloads
 * inflate the layout and pass the new root to bind. bind looks up each child, then either builds
 * the holder or throws, naming the first id it could not find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class FragmentReportPageSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText customText;

  @NonNull
  public final TextView customTextHeader;

  @NonNull
  public final TextView pageSettingHeader;

  @NonNull
  public final ListView reportPageOptionsList;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private FragmentReportPageSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText customText, @NonNull TextView customTextHeader,
      @NonNull TextView pageSettingHeader, @NonNull ListView reportPageOptionsList) {
    this.rootView = rootView;
    this.customText = customText;
    this.customTextHeader = customTextHeader;
    this.pageSettingHeader = pageSettingHeader;
    this.reportPageOptionsList = reportPageOptionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportPageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not built for any container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportPageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attaching is left to
    // the next step so that inflate returns the layout root rather than the parent; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_report_page_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportPageSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // A failed lookup breaks out of this block with id still set to the view it was seeking, so
    // the code after the block reports exactly that one; e.g. if custom_text is found but
    // custom_text_header is not, the message names custom_text_header.
    missingId: {
      id = R.id.custom_text;
      EditText customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      id = R.id.custom_text_header;
      TextView customTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (customTextHeader == null) {
        break missingId;
      }

      id = R.id.page_setting_header;
      TextView pageSettingHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageSettingHeader == null) {
        break missingId;
      }

      id = R.id.report_page_options_list;
      ListView reportPageOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (reportPageOptionsList == null) {
        break missingId;
      }

      // The cast expects the bound root to be a LinearLayout and throws ClassCastException for any
      // other view.
      return new FragmentReportPageSettingsBinding((LinearLayout) rootView, customText,
          customTextHeader, pageSettingHeader, reportPageOptionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
