/*
 * Maps the views of one inflated screen layout onto typed, final fields, so callers reach each
 * widget without doing their own id lookups. Callers either call inflate, which builds the view
 * tree and hands its root to bind, or call bind directly on a tree they already have. bind looks
 * up every required id below the root in a fixed order and builds an instance only once all of
 * them are found. The first absent id aborts with a NullPointerException that names it. An
 * instance holds no state besides these references, all fixed at construction, and getRoot returns
 * the tree's top view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.todddavies.components.progressbar.ProgressWheel;

/**
 * Every public field points into the same tree that rootView heads. They are final and set only by
 * the private constructor, so a binding never switches trees; binding a freshly inflated layout
 * needs a new instance from inflate or bind.
 */
public final class HudsonDeviceInfoLayoutBinding implements ViewBinding {
  /**
   * Top view of the bound tree, returned by getRoot; bind casts the view it is given to
   * LinearLayout before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final Button clearMemoryButton;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final TextView downloadInProgress;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final TextView downloadPercentage;

  @NonNull
  public final TextView downloadStatus;

  @NonNull
  public final RelativeLayout downloadViewLayout;

  @NonNull
  public final ProgressWheel downloadWheel;

  @NonNull
  public final TextView editDone;

  @NonNull
  public final TextView firmwareVersion;

  @NonNull
  public final LinearLayout firmwareVersionLayout;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final TextView hudsonDescription;

  @NonNull
  public final TextView hudsonDescriptionValue;

  @NonNull
  public final TextView hudsonInfo;

  @NonNull
  public final TextView hudsonMemory;

  @NonNull
  public final TextView hudsonMemoryValue;

  @NonNull
  public final TextView hudsonName;

  @NonNull
  public final EditText hudsonNameValue;

  @NonNull
  public final ScrollView infoScroll;

  @NonNull
  public final TextView manufacturer;

  @NonNull
  public final LinearLayout manufacturerLayout;

  @NonNull
  public final LinearLayout memoryLayout;

  @NonNull
  public final TextView modelNumber;

  @NonNull
  public final LinearLayout modelNumberLayout;

  @NonNull
  public final TextView noProjectsText;

  @NonNull
  public final LinearLayout projectsLayout;

  @NonNull
  public final ProgressBar projectsProgressBar;

  @NonNull
  public final RecyclerView projectsRecyclerView;

  @NonNull
  public final TextView projectsTitle;

  @NonNull
  public final TextView serialNumber;

  @NonNull
  public final LinearLayout serialNumberLayout;

  @NonNull
  public final TextView softwareVersion;

  @NonNull
  public final LinearLayout softwareVersionLayout;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null. The parameter order matches the field list and the argument list in bind, so adding a
   * view means changing all three together.
   */
  private HudsonDeviceInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton, @NonNull Button clearMemoryButton,
      @NonNull Button downloadButton, @NonNull TextView downloadInProgress,
      @NonNull LinearLayout downloadLayout, @NonNull TextView downloadPercentage,
      @NonNull TextView downloadStatus, @NonNull RelativeLayout downloadViewLayout,
      @NonNull ProgressWheel downloadWheel, @NonNull TextView editDone,
      @NonNull TextView firmwareVersion, @NonNull LinearLayout firmwareVersionLayout,
      @NonNull ImageView flukeSmallLogo, @NonNull TextView homeText,
      @NonNull TextView hudsonDescription, @NonNull TextView hudsonDescriptionValue,
      @NonNull TextView hudsonInfo, @NonNull TextView hudsonMemory,
      @NonNull TextView hudsonMemoryValue, @NonNull TextView hudsonName,
      @NonNull EditText hudsonNameValue, @NonNull ScrollView infoScroll,
      @NonNull TextView manufacturer, @NonNull LinearLayout manufacturerLayout,
      @NonNull LinearLayout memoryLayout, @NonNull TextView modelNumber,
      @NonNull LinearLayout modelNumberLayout, @NonNull TextView noProjectsText,
      @NonNull LinearLayout projectsLayout, @NonNull ProgressBar projectsProgressBar,
      @NonNull RecyclerView projectsRecyclerView, @NonNull TextView projectsTitle,
      @NonNull TextView serialNumber, @NonNull LinearLayout serialNumberLayout,
      @NonNull TextView softwareVersion, @NonNull LinearLayout softwareVersionLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearMemoryButton = clearMemoryButton;
    this.downloadButton = downloadButton;
    this.downloadInProgress = downloadInProgress;
    this.downloadLayout = downloadLayout;
    this.downloadPercentage = downloadPercentage;
    this.downloadStatus = downloadStatus;
    this.downloadViewLayout = downloadViewLayout;
    this.downloadWheel = downloadWheel;
    this.editDone = editDone;
    this.firmwareVersion = firmwareVersion;
    this.firmwareVersionLayout = firmwareVersionLayout;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.hudsonDescription = hudsonDescription;
    this.hudsonDescriptionValue = hudsonDescriptionValue;
    this.hudsonInfo = hudsonInfo;
    this.hudsonMemory = hudsonMemory;
    this.hudsonMemoryValue = hudsonMemoryValue;
    this.hudsonName = hudsonName;
    this.hudsonNameValue = hudsonNameValue;
    this.infoScroll = infoScroll;
    this.manufacturer = manufacturer;
    this.manufacturerLayout = manufacturerLayout;
    this.memoryLayout = memoryLayout;
    this.modelNumber = modelNumber;
    this.modelNumberLayout = modelNumberLayout;
    this.noProjectsText = noProjectsText;
    this.projectsLayout = projectsLayout;
    this.projectsProgressBar = projectsProgressBar;
    this.projectsRecyclerView = projectsRecyclerView;
    this.projectsTitle = projectsTitle;
    this.serialNumber = serialNumber;
    this.serialNumberLayout = serialNumberLayout;
    this.softwareVersion = softwareVersion;
    this.softwareVersionLayout = softwareVersionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With no parent, LayoutInflater has
   * nothing to build layout parameters from, so the layout_* attributes on the layout's root are
   * not applied at this point.
   */
  @NonNull
  public static HudsonDeviceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to LayoutInflater only so that it can build layout parameters for the root;
   * attaching is done here instead, and then the root goes to bind. When attachToParent is true,
   * parent must be non-null, because parent.addView is called on it directly.
   */
  @NonNull
  public static HudsonDeviceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root rather than parent, which
    // is the view that bind needs to cast and search.
    View root = inflater.inflate(R.layout.hudson_device_info_layout, parent, false);
    // The view is added before bind runs, so if bind throws, the view is already attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that carries this layout's ids, not only on one made by inflate. Each
   * lookup is checked for null and jumps out of the labeled block on the first miss, so the
   * constructor runs only when all thirty-six child lookups succeed.
   */
  @NonNull
  public static HudsonDeviceInfoLayoutBinding bind(@NonNull View rootView) {
    // Set just before each search, so after a break it still holds the id that was not found.
    int id;
    // The labeled block acts as one shared failure exit. A break skips the return and falls
    // through to the throw below, so no lookup needs its own throw statement.
    missingId: {
      // Lookups run in alphabetical order of id name, and that order only decides which id gets
      // reported when several are missing. For example, a tree lacking both download_button and
      // serial_number reports download_button, because the search stops there.
      id = R.id.back_button;
      // findChildViewById returns null when no view below rootView has the id. The result is cast
      // to the declared type, so a view of another class under this id throws ClassCastException
      // here instead of being treated as missing.
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_memory_button;
      Button clearMemoryButton = ViewBindings.findChildViewById(rootView, id);
      if (clearMemoryButton == null) {
        break missingId;
      }

      id = R.id.download_button;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_in_progress;
      TextView downloadInProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadInProgress == null) {
        break missingId;
      }

      id = R.id.download_layout;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.download_percentage;
      TextView downloadPercentage = ViewBindings.findChildViewById(rootView, id);
      if (downloadPercentage == null) {
        break missingId;
      }

      id = R.id.download_status;
      TextView downloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatus == null) {
        break missingId;
      }

      id = R.id.download_view_layout;
      RelativeLayout downloadViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadViewLayout == null) {
        break missingId;
      }

      id = R.id.download_wheel;
      ProgressWheel downloadWheel = ViewBindings.findChildViewById(rootView, id);
      if (downloadWheel == null) {
        break missingId;
      }

      id = R.id.edit_done;
      TextView editDone = ViewBindings.findChildViewById(rootView, id);
      if (editDone == null) {
        break missingId;
      }

      id = R.id.firmware_version;
      TextView firmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersion == null) {
        break missingId;
      }

      id = R.id.firmware_version_layout;
      LinearLayout firmwareVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersionLayout == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.hudson_description;
      TextView hudsonDescription = ViewBindings.findChildViewById(rootView, id);
      if (hudsonDescription == null) {
        break missingId;
      }

      id = R.id.hudson_description_value;
      TextView hudsonDescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (hudsonDescriptionValue == null) {
        break missingId;
      }

      id = R.id.hudson_info;
      TextView hudsonInfo = ViewBindings.findChildViewById(rootView, id);
      if (hudsonInfo == null) {
        break missingId;
      }

      id = R.id.hudson_memory;
      TextView hudsonMemory = ViewBindings.findChildViewById(rootView, id);
      if (hudsonMemory == null) {
        break missingId;
      }

      id = R.id.hudson_memory_value;
      TextView hudsonMemoryValue = ViewBindings.findChildViewById(rootView, id);
      if (hudsonMemoryValue == null) {
        break missingId;
      }

      id = R.id.hudson_name;
      TextView hudsonName = ViewBindings.findChildViewById(rootView, id);
      if (hudsonName == null) {
        break missingId;
      }

      id = R.id.hudson_name_value;
      // Declared as EditText, so the view under hudson_name_value must be an EditText or a
      // subclass of it; a plain TextView there fails the cast.
      EditText hudsonNameValue = ViewBindings.findChildViewById(rootView, id);
      if (hudsonNameValue == null) {
        break missingId;
      }

      id = R.id.info_scroll;
      ScrollView infoScroll = ViewBindings.findChildViewById(rootView, id);
      if (infoScroll == null) {
        break missingId;
      }

      id = R.id.manufacturer;
      TextView manufacturer = ViewBindings.findChildViewById(rootView, id);
      if (manufacturer == null) {
        break missingId;
      }

      id = R.id.manufacturer_layout;
      LinearLayout manufacturerLayout = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerLayout == null) {
        break missingId;
      }

      id = R.id.memory_layout;
      LinearLayout memoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (memoryLayout == null) {
        break missingId;
      }

      id = R.id.model_number;
      TextView modelNumber = ViewBindings.findChildViewById(rootView, id);
      if (modelNumber == null) {
        break missingId;
      }

      id = R.id.model_number_layout;
      LinearLayout modelNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (modelNumberLayout == null) {
        break missingId;
      }

      id = R.id.no_projects_text;
      TextView noProjectsText = ViewBindings.findChildViewById(rootView, id);
      if (noProjectsText == null) {
        break missingId;
      }

      id = R.id.projects_layout;
      LinearLayout projectsLayout = ViewBindings.findChildViewById(rootView, id);
      if (projectsLayout == null) {
        break missingId;
      }

      id = R.id.projects_progress_bar;
      ProgressBar projectsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (projectsProgressBar == null) {
        break missingId;
      }

      id = R.id.projects_recyclerView;
      // Only found here; nothing in this class sets an adapter or layout manager on it.
      RecyclerView projectsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (projectsRecyclerView == null) {
        break missingId;
      }

      id = R.id.projects_title;
      TextView projectsTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectsTitle == null) {
        break missingId;
      }

      id = R.id.serial_number;
      TextView serialNumber = ViewBindings.findChildViewById(rootView, id);
      if (serialNumber == null) {
        break missingId;
      }

      id = R.id.serial_number_layout;
      LinearLayout serialNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberLayout == null) {
        break missingId;
      }

      id = R.id.software_version;
      TextView softwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (softwareVersion == null) {
        break missingId;
      }

      id = R.id.software_version_layout;
      LinearLayout softwareVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (softwareVersionLayout == null) {
        break missingId;
      }

      // The cast needs the passed view itself to be a LinearLayout. A tree whose root is another
      // class fails here with ClassCastException, even after every child was found.
      return new HudsonDeviceInfoLayoutBinding((LinearLayout) rootView, backButton, clearMemoryButton,
          downloadButton, downloadInProgress, downloadLayout, downloadPercentage, downloadStatus,
          downloadViewLayout, downloadWheel, editDone, firmwareVersion, firmwareVersionLayout,
          flukeSmallLogo, homeText, hudsonDescription, hudsonDescriptionValue, hudsonInfo,
          hudsonMemory, hudsonMemoryValue, hudsonName, hudsonNameValue, infoScroll, manufacturer,
          manufacturerLayout, memoryLayout, modelNumber, modelNumberLayout, noProjectsText,
          projectsLayout, projectsProgressBar, projectsRecyclerView, projectsTitle, serialNumber,
          serialNumberLayout, softwareVersion, softwareVersionLayout);
    }
    // Reached only through a break, so id is the first missing one. getResourceName turns it into
    // its full resource name for the message; an absent download_button, for example, gives a
    // message ending in id/download_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
