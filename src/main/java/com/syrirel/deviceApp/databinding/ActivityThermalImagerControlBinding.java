/*
 * Binds the activity_thermal_imager_control layout, whose RelativeLayout root also serves as the
 * imager control container. inflate builds the tree and bind resolves 22 children by id in a fixed
 * sequence, leaving the block at the first null so the NullPointerException names that id. Only a
 * fully resolved set reaches the private constructor, which keeps the root and each view in a
 * final field, so callers can rely on every field being non-null. The root is stored twice, as
 * rootView and as thermalImagerControlContainer, and both point to the same object.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ActivityThermalImagerControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final SizingTextView saveText;

  @NonNull
  public final Button thermalAutoFocusButton;

  @NonNull
  public final Button thermalCaptureButton;

  @NonNull
  public final Button thermalDownloadButton;

  @NonNull
  public final TextView thermalFusionLabel;

  @NonNull
  public final TextView thermalFusionLevelLabel;

  @NonNull
  public final LinearLayout thermalFusionLevelLayout;

  @NonNull
  public final SeekBar thermalFusionSeekbar;

  @NonNull
  public final Spinner thermalFusionSpinner;

  @NonNull
  public final RelativeLayout thermalImageLayout;

  /**
   * Not found by lookup: bind assigns the root view itself here, so this field and getRoot()
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout thermalImagerControlContainer;

  @NonNull
  public final ImageView thermalImagerOverlay;

  @NonNull
  public final LinearLayout thermalMainOptions;

  @NonNull
  public final LinearLayout thermalRemote;

  @NonNull
  public final ImageButton thermalRemoteCloseButton;

  @NonNull
  public final ImageButton thermalRemoteExpandButton;

  @NonNull
  public final LinearLayout thermalRemoteOptions;

  @NonNull
  public final LinearLayout thermalRemoteTitle;

  @NonNull
  public final ImageView thermalScreen;

  @NonNull
  public final Button thermalShowRemoteButton;

  /**
   * Private, so bind is the only way to build an instance. Arguments are positional and several
   * share a type, such as the six LinearLayout and four Button parameters, so a swapped order
   * would still compile but put views in the wrong fields.
   */
  private ActivityThermalImagerControlBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backButton, @NonNull RelativeLayout fakeActionBar,
      @NonNull ImageView flukeSmallLogo, @NonNull SizingTextView saveText,
      @NonNull Button thermalAutoFocusButton, @NonNull Button thermalCaptureButton,
      @NonNull Button thermalDownloadButton, @NonNull TextView thermalFusionLabel,
      @NonNull TextView thermalFusionLevelLabel, @NonNull LinearLayout thermalFusionLevelLayout,
      @NonNull SeekBar thermalFusionSeekbar, @NonNull Spinner thermalFusionSpinner,
      @NonNull RelativeLayout thermalImageLayout,
      @NonNull RelativeLayout thermalImagerControlContainer, @NonNull ImageView thermalImagerOverlay,
      @NonNull LinearLayout thermalMainOptions, @NonNull LinearLayout thermalRemote,
      @NonNull ImageButton thermalRemoteCloseButton,
      @NonNull ImageButton thermalRemoteExpandButton, @NonNull LinearLayout thermalRemoteOptions,
      @NonNull LinearLayout thermalRemoteTitle, @NonNull ImageView thermalScreen,
      @NonNull Button thermalShowRemoteButton) {
    // Stores the arguments without checking them; the non-null guarantee comes only from bind
    // being the sole caller.
    this.rootView = rootView;
    this.backButton = backButton;
    this.fakeActionBar = fakeActionBar;
    this.flukeSmallLogo = flukeSmallLogo;
    this.saveText = saveText;
    this.thermalAutoFocusButton = thermalAutoFocusButton;
    this.thermalCaptureButton = thermalCaptureButton;
    this.thermalDownloadButton = thermalDownloadButton;
    this.thermalFusionLabel = thermalFusionLabel;
    this.thermalFusionLevelLabel = thermalFusionLevelLabel;
    this.thermalFusionLevelLayout = thermalFusionLevelLayout;
    this.thermalFusionSeekbar = thermalFusionSeekbar;
    this.thermalFusionSpinner = thermalFusionSpinner;
    this.thermalImageLayout = thermalImageLayout;
    this.thermalImagerControlContainer = thermalImagerControlContainer;
    this.thermalImagerOverlay = thermalImagerOverlay;
    this.thermalMainOptions = thermalMainOptions;
    this.thermalRemote = thermalRemote;
    this.thermalRemoteCloseButton = thermalRemoteCloseButton;
    this.thermalRemoteExpandButton = thermalRemoteExpandButton;
    this.thermalRemoteOptions = thermalRemoteOptions;
    this.thermalRemoteTitle = thermalRemoteTitle;
    this.thermalScreen = thermalScreen;
    this.thermalShowRemoteButton = thermalShowRemoteButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThermalImagerControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThermalImagerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout root, not parent; bind relies on receiving
    // the root so it can cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_thermal_imager_control, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThermalImagerControlBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single failure exit: each null lookup breaks here with id still set
    // to the failing resource id, so one error path serves all 22 lookups.
    missingId: {
      id = R.id.back_button;
      // Lookups search beneath rootView, so an id carried only by rootView itself is not found by
      // this call; this is why the container below is handled differently.
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fake_action_bar;
      RelativeLayout fakeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionBar == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      // Held as a SizingTextView; the lookup's generic result is cast on assignment, so a view of
      // another class with this id raises ClassCastException.
      id = R.id.save_text;
      SizingTextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.thermal_auto_focus_button;
      Button thermalAutoFocusButton = ViewBindings.findChildViewById(rootView, id);
      if (thermalAutoFocusButton == null) {
        break missingId;
      }

      id = R.id.thermal_capture_button;
      Button thermalCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (thermalCaptureButton == null) {
        break missingId;
      }

      id = R.id.thermal_download_button;
      Button thermalDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (thermalDownloadButton == null) {
        break missingId;
      }

      id = R.id.thermal_fusion_label;
      TextView thermalFusionLabel = ViewBindings.findChildViewById(rootView, id);
      if (thermalFusionLabel == null) {
        break missingId;
      }

      id = R.id.thermal_fusion_level_label;
      TextView thermalFusionLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (thermalFusionLevelLabel == null) {
        break missingId;
      }

      id = R.id.thermal_fusion_level_layout;
      LinearLayout thermalFusionLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermalFusionLevelLayout == null) {
        break missingId;
      }

      id = R.id.thermal_fusion_seekbar;
      SeekBar thermalFusionSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (thermalFusionSeekbar == null) {
        break missingId;
      }

      id = R.id.thermal_fusion_spinner;
      Spinner thermalFusionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (thermalFusionSpinner == null) {
        break missingId;
      }

      id = R.id.thermal_image_layout;
      RelativeLayout thermalImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermalImageLayout == null) {
        break missingId;
      }

      // The container is the root, not a descendant, so it is cast directly instead of looked up
      // and needs no null check because rootView is @NonNull. The cast throws ClassCastException
      // if the layout's root is some other ViewGroup, before any later lookup runs.
      RelativeLayout thermalImagerControlContainer = (RelativeLayout) rootView;

      // Lookups resume after the container; a layout missing both thermal_image_layout and this
      // overlay reports only thermal_image_layout, since that check runs first.
      id = R.id.thermal_imager_overlay;
      ImageView thermalImagerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (thermalImagerOverlay == null) {
        break missingId;
      }

      id = R.id.thermal_main_options;
      LinearLayout thermalMainOptions = ViewBindings.findChildViewById(rootView, id);
      if (thermalMainOptions == null) {
        break missingId;
      }

      id = R.id.thermal_remote;
      LinearLayout thermalRemote = ViewBindings.findChildViewById(rootView, id);
      if (thermalRemote == null) {
        break missingId;
      }

      id = R.id.thermal_remote_close_button;
      ImageButton thermalRemoteCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (thermalRemoteCloseButton == null) {
        break missingId;
      }

      id = R.id.thermal_remote_expand_button;
      ImageButton thermalRemoteExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (thermalRemoteExpandButton == null) {
        break missingId;
      }

      id = R.id.thermal_remote_options;
      LinearLayout thermalRemoteOptions = ViewBindings.findChildViewById(rootView, id);
      if (thermalRemoteOptions == null) {
        break missingId;
      }

      id = R.id.thermal_remote_title;
      LinearLayout thermalRemoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (thermalRemoteTitle == null) {
        break missingId;
      }

      id = R.id.thermal_screen;
      ImageView thermalScreen = ViewBindings.findChildViewById(rootView, id);
      if (thermalScreen == null) {
        break missingId;
      }

      id = R.id.thermal_show_remote_button;
      Button thermalShowRemoteButton = ViewBindings.findChildViewById(rootView, id);
      if (thermalShowRemoteButton == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned views; rootView was already cast at the
      // container step, so this cast cannot fail here.
      return new ActivityThermalImagerControlBinding((RelativeLayout) rootView, backButton,
          fakeActionBar, flukeSmallLogo, saveText, thermalAutoFocusButton, thermalCaptureButton,
          thermalDownloadButton, thermalFusionLabel, thermalFusionLevelLabel,
          thermalFusionLevelLayout, thermalFusionSeekbar, thermalFusionSpinner, thermalImageLayout,
          thermalImagerControlContainer, thermalImagerOverlay, thermalMainOptions, thermalRemote,
          thermalRemoteCloseButton, thermalRemoteExpandButton, thermalRemoteOptions,
          thermalRemoteTitle, thermalScreen, thermalShowRemoteButton);
    }
    // getResourceName turns the numeric id into a readable name such as package:id/thermal_screen,
    // so a layout lacking the screen view yields "Missing required view with ID: " followed by
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
