/*
 * Turns the share-format chooser layout into typed view references. inflate loads
 * R.layout.activity_share_format_chooser, attaches it to a parent when asked, and passes the root
 * to bind. bind looks up twenty-three views by id under that root and hands them to the private
 * constructor. Each view is stored in a public final field, so callers reach the spinners, check
 * boxes, radio buttons and containers directly instead of calling findViewById. If any view is
 * missing, bind throws a NullPointerException naming the id, so a binding object exists only when
 * every lookup succeeded.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

/**
 * Instances come only from bind, since the constructor is private. Every field is set exactly once
 * there and never changes afterwards.
 */
public final class ActivityShareFormatChooserBinding implements ViewBinding {
  /**
   * This is the root bind received, cast to RelativeLayout. It is private, so getRoot is its only
   * accessor, and that method's narrowed return type spares callers a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout assetImageFilter;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final Spinner cameraImageAttachFormatSpinner;

  @NonNull
  public final LinearLayout cameraImagesFormatContainer;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final TextView filter;

  /**
   * Declared as RadioGroup. The generic lookup result is cast to this type at assignment, so a
   * view of another class under R.id.filter_layout throws ClassCastException rather than taking
   * the null branch.
   */
  @NonNull
  public final RadioGroup filterLayout;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final CheckBox includeVoiceNotes;

  @NonNull
  public final RadioButton is2Images;

  @NonNull
  public final RadioButton jpegImages;

  @NonNull
  public final LinearLayout measurementFormatContainer;

  @NonNull
  public final Spinner measurementFormatSpinner;

  @NonNull
  public final SizingTextView next;

  @NonNull
  public final LinearLayout recordedFormatContainer;

  @NonNull
  public final Spinner recordedFormatSpinner;

  @NonNull
  public final SizingTextView selectFormatText;

  @NonNull
  public final CheckBox sendEmail;

  @NonNull
  public final LinearLayout thermalImagesFormatContainer;

  @NonNull
  public final Spinner thermalImagesFormatSpinner;

  @NonNull
  public final LinearLayout voiceTextFormatContainer;

  @NonNull
  public final Spinner voiceTextFormatSpinner;

  /**
   * Only stores references. All lookup and checking happens in bind, so every argument already
   * holds a found view when it arrives here.
   */
  private ActivityShareFormatChooserBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout assetImageFilter, @NonNull LinearLayout backButton,
      @NonNull Spinner cameraImageAttachFormatSpinner,
      @NonNull LinearLayout cameraImagesFormatContainer, @NonNull Button doneButton,
      @NonNull RelativeLayout fakeActionBar, @NonNull TextView filter,
      @NonNull RadioGroup filterLayout, @NonNull ImageView flukeSmallLogo,
      @NonNull CheckBox includeVoiceNotes, @NonNull RadioButton is2Images,
      @NonNull RadioButton jpegImages,
      @NonNull LinearLayout measurementFormatContainer, @NonNull Spinner measurementFormatSpinner,
      @NonNull SizingTextView next, @NonNull LinearLayout recordedFormatContainer,
      @NonNull Spinner recordedFormatSpinner, @NonNull SizingTextView selectFormatText,
      @NonNull CheckBox sendEmail, @NonNull LinearLayout thermalImagesFormatContainer,
      @NonNull Spinner thermalImagesFormatSpinner,
      @NonNull LinearLayout voiceTextFormatContainer, @NonNull Spinner voiceTextFormatSpinner) {
    this.rootView = rootView;
    this.assetImageFilter = assetImageFilter;
    this.backButton = backButton;
    this.cameraImageAttachFormatSpinner = cameraImageAttachFormatSpinner;
    this.cameraImagesFormatContainer = cameraImagesFormatContainer;
    this.doneButton = doneButton;
    this.fakeActionBar = fakeActionBar;
    this.filter = filter;
    this.filterLayout = filterLayout;
    this.flukeSmallLogo = flukeSmallLogo;
    this.includeVoiceNotes = includeVoiceNotes;
    this.is2Images = is2Images;
    this.jpegImages = jpegImages;
    this.measurementFormatContainer = measurementFormatContainer;
    this.measurementFormatSpinner = measurementFormatSpinner;
    this.next = next;
    this.recordedFormatContainer = recordedFormatContainer;
    this.recordedFormatSpinner = recordedFormatSpinner;
    this.selectFormatText = selectFormatText;
    this.sendEmail = sendEmail;
    this.thermalImagesFormatContainer = thermalImagesFormatContainer;
    this.thermalImagesFormatSpinner = thermalImagesFormatSpinner;
    this.voiceTextFormatContainer = voiceTextFormatContainer;
    this.voiceTextFormatSpinner = voiceTextFormatSpinner;
  }

  /**
   * Returns the same view that was passed to bind. It is the RelativeLayout that callers place on
   * screen or add to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * container.
   */
  @NonNull
  public static ActivityShareFormatChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static ActivityShareFormatChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attachToRoot is
    // always false. With true, LayoutInflater would return the parent instead of the inflated
    // root, and bind needs the layout's own root. The attaching is done separately by addView
    // below.
    View root = inflater.inflate(R.layout.activity_share_format_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree carries these ids, including one inflated elsewhere. The cast
   * at the end requires that view to be a RelativeLayout.
   */
  @NonNull
  public static ActivityShareFormatChooserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed. For
    // example, if only R.id.done_button is missing, the first four lookups pass, the fifth breaks,
    // and the message below carries that id's resource name.
    missingId: {
      id = R.id.asset_image_filter;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when nothing matches.
      LinearLayout assetImageFilter = ViewBindings.findChildViewById(rootView, id);
      if (assetImageFilter == null) {
        break missingId;
      }

      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.camera_image_attach_format_spinner;
      Spinner cameraImageAttachFormatSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageAttachFormatSpinner == null) {
        break missingId;
      }

      id = R.id.camera_images_format_container;
      LinearLayout cameraImagesFormatContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraImagesFormatContainer == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.fake_action_bar;
      RelativeLayout fakeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionBar == null) {
        break missingId;
      }

      id = R.id.filter;
      TextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      RadioGroup filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.include_voice_notes;
      CheckBox includeVoiceNotes = ViewBindings.findChildViewById(rootView, id);
      if (includeVoiceNotes == null) {
        break missingId;
      }

      // Lookups run in field order. When several views are missing, only the first one in this
      // order is reported.
      id = R.id.is2_images;
      RadioButton is2Images = ViewBindings.findChildViewById(rootView, id);
      if (is2Images == null) {
        break missingId;
      }

      id = R.id.jpeg_images;
      RadioButton jpegImages = ViewBindings.findChildViewById(rootView, id);
      if (jpegImages == null) {
        break missingId;
      }

      id = R.id.measurement_format_container;
      LinearLayout measurementFormatContainer = ViewBindings.findChildViewById(rootView, id);
      if (measurementFormatContainer == null) {
        break missingId;
      }

      id = R.id.measurement_format_spinner;
      Spinner measurementFormatSpinner = ViewBindings.findChildViewById(rootView, id);
      if (measurementFormatSpinner == null) {
        break missingId;
      }

      // SizingTextView is the app's own view class. The found view is cast to it exactly as the
      // platform widgets are.
      id = R.id.next;
      SizingTextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.recorded_format_container;
      LinearLayout recordedFormatContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordedFormatContainer == null) {
        break missingId;
      }

      id = R.id.recorded_format_spinner;
      Spinner recordedFormatSpinner = ViewBindings.findChildViewById(rootView, id);
      if (recordedFormatSpinner == null) {
        break missingId;
      }

      id = R.id.select_format_text;
      SizingTextView selectFormatText = ViewBindings.findChildViewById(rootView, id);
      if (selectFormatText == null) {
        break missingId;
      }

      id = R.id.send_email;
      CheckBox sendEmail = ViewBindings.findChildViewById(rootView, id);
      if (sendEmail == null) {
        break missingId;
      }

      id = R.id.thermal_images_format_container;
      LinearLayout thermalImagesFormatContainer = ViewBindings.findChildViewById(rootView, id);
      if (thermalImagesFormatContainer == null) {
        break missingId;
      }

      id = R.id.thermal_images_format_spinner;
      Spinner thermalImagesFormatSpinner = ViewBindings.findChildViewById(rootView, id);
      if (thermalImagesFormatSpinner == null) {
        break missingId;
      }

      id = R.id.voice_text_format_container;
      LinearLayout voiceTextFormatContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceTextFormatContainer == null) {
        break missingId;
      }

      id = R.id.voice_text_format_spinner;
      Spinner voiceTextFormatSpinner = ViewBindings.findChildViewById(rootView, id);
      if (voiceTextFormatSpinner == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view. The cast assumes the layout root
      // is a RelativeLayout, and any other root type throws ClassCastException here.
      return new ActivityShareFormatChooserBinding((RelativeLayout) rootView, assetImageFilter,
          backButton, cameraImageAttachFormatSpinner, cameraImagesFormatContainer, doneButton,
          fakeActionBar, filter, filterLayout, flukeSmallLogo, includeVoiceNotes, is2Images,
          jpegImages, measurementFormatContainer, measurementFormatSpinner, next,
          recordedFormatContainer, recordedFormatSpinner, selectFormatText, sendEmail,
          thermalImagesFormatContainer, thermalImagesFormatSpinner, voiceTextFormatContainer,
          voiceTextFormatSpinner);
    }
    // getResourceName turns the numeric id into its package:id/entry name. The message therefore
    // shows something like id/done_button rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract on bind: a caller never receives a partially
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
