/*
 * Binds the activity_view_session layout into one object with its root LinearLayout and a typed
 * field for each of fifteen children. The inflate overloads inflate the layout and pass its root
 * to bind, which can also be given a view inflated elsewhere. bind searches the children in field
 * order, stops at the first ID it cannot find and throws a NullPointerException with that ID's
 * resource name. The child with ID notification_offline_layout is handed to
 * NotificationsOfflineLayoutBinding.bind and stored as that nested binding rather than as a plain
 * view. Two children use the custom view classes NotificationMarkReadDeleteView and
 * NotificationSortFilterOptionsView.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.ui.NotificationMarkReadDeleteView;
import com.syrirel.fccm.ui.NotificationSortFilterOptionsView;

public final class ActivityViewSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addNotes;

  @NonNull
  public final RelativeLayout addTextNoteLayout;

  @NonNull
  public final LinearLayout alarmsAlertsView;

  @NonNull
  public final TextView emptyElement;

  @NonNull
  public final ListView listSessionAlarms;

  @NonNull
  public final ListView listSessionNotes;

  @NonNull
  public final EditText newSessionNote;

  @NonNull
  public final TextView noNotesText;

  @NonNull
  public final LinearLayout notificationMainLayout;

  /**
   * findChildViewById returns whatever view has this ID, and assigning it to this field's type
   * throws a ClassCastException if the layout uses a different class there.
   */
  @NonNull
  public final NotificationMarkReadDeleteView notificationMarkReadDeleteView;

  /**
   * A nested binding rather than a view: its own fields reach the views inside the
   * notification_offline_layout child.
   */
  @NonNull
  public final NotificationsOfflineLayoutBinding notificationOfflineLayout;

  @NonNull
  public final NotificationSortFilterOptionsView notificationSortFilterOptionsView;

  @NonNull
  public final TextView tvAlarmsAlerts;

  @NonNull
  public final TextView tvLabelNotes;

  @NonNull
  public final TextView tvNotes;

  /**
   * Takes every child already looked up; bind calls it only after all fifteen checks pass, so none
   * of these arguments is null.
   */
  private ActivityViewSessionBinding(@NonNull LinearLayout rootView, @NonNull TextView addNotes,
      @NonNull RelativeLayout addTextNoteLayout, @NonNull LinearLayout alarmsAlertsView,
      @NonNull TextView emptyElement, @NonNull ListView listSessionAlarms,
      @NonNull ListView listSessionNotes, @NonNull EditText newSessionNote,
      @NonNull TextView noNotesText, @NonNull LinearLayout notificationMainLayout,
      @NonNull NotificationMarkReadDeleteView notificationMarkReadDeleteView,
      @NonNull NotificationsOfflineLayoutBinding notificationOfflineLayout,
      @NonNull NotificationSortFilterOptionsView notificationSortFilterOptionsView,
      @NonNull TextView tvAlarmsAlerts, @NonNull TextView tvLabelNotes,
      @NonNull TextView tvNotes) {
    this.rootView = rootView;
    this.addNotes = addNotes;
    this.addTextNoteLayout = addTextNoteLayout;
    this.alarmsAlertsView = alarmsAlertsView;
    this.emptyElement = emptyElement;
    this.listSessionAlarms = listSessionAlarms;
    this.listSessionNotes = listSessionNotes;
    this.newSessionNote = newSessionNote;
    this.noNotesText = noNotesText;
    this.notificationMainLayout = notificationMainLayout;
    this.notificationMarkReadDeleteView = notificationMarkReadDeleteView;
    this.notificationOfflineLayout = notificationOfflineLayout;
    this.notificationSortFilterOptionsView = notificationSortFilterOptionsView;
    this.tvAlarmsAlerts = tvAlarmsAlerts;
    this.tvLabelNotes = tvLabelNotes;
    this.tvNotes = tvNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), giving a detached view with no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; with true it would return the parent, and
    // bind would then search the parent and cast it to LinearLayout.
    View root = inflater.inflate(R.layout.activity_view_session, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewSessionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.add_notes;
      TextView addNotes = ViewBindings.findChildViewById(rootView, id);
      if (addNotes == null) {
        break missingId;
      }

      id = R.id.add_text_note_layout;
      RelativeLayout addTextNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (addTextNoteLayout == null) {
        break missingId;
      }

      id = R.id.alarms_alerts_view;
      LinearLayout alarmsAlertsView = ViewBindings.findChildViewById(rootView, id);
      if (alarmsAlertsView == null) {
        break missingId;
      }

      id = R.id.emptyElement;
      TextView emptyElement = ViewBindings.findChildViewById(rootView, id);
      if (emptyElement == null) {
        break missingId;
      }

      id = R.id.list_session_alarms;
      ListView listSessionAlarms = ViewBindings.findChildViewById(rootView, id);
      if (listSessionAlarms == null) {
        break missingId;
      }

      id = R.id.list_session_notes;
      ListView listSessionNotes = ViewBindings.findChildViewById(rootView, id);
      if (listSessionNotes == null) {
        break missingId;
      }

      id = R.id.new_session_note;
      EditText newSessionNote = ViewBindings.findChildViewById(rootView, id);
      if (newSessionNote == null) {
        break missingId;
      }

      id = R.id.no_notes_text;
      TextView noNotesText = ViewBindings.findChildViewById(rootView, id);
      if (noNotesText == null) {
        break missingId;
      }

      id = R.id.notification_main_layout;
      LinearLayout notificationMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationMainLayout == null) {
        break missingId;
      }

      id = R.id.notification_mark_read_delete_view;
      NotificationMarkReadDeleteView notificationMarkReadDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (notificationMarkReadDeleteView == null) {
        break missingId;
      }

      id = R.id.notification_offline_layout;
      // Looked up as a plain View, because the nested binding rather than this class handles the
      // views inside it.
      View notificationOfflineLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationOfflineLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining four
      // children are checked.
      NotificationsOfflineLayoutBinding binding_notificationOfflineLayout = NotificationsOfflineLayoutBinding.bind(notificationOfflineLayout);

      id = R.id.notification_sort_filter_options_view;
      NotificationSortFilterOptionsView notificationSortFilterOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSortFilterOptionsView == null) {
        break missingId;
      }

      id = R.id.tv_alarms_alerts;
      TextView tvAlarmsAlerts = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmsAlerts == null) {
        break missingId;
      }

      id = R.id.tv_label_notes;
      TextView tvLabelNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelNotes == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with the nested binding passed in place of the
      // raw offline view; the cast requires the layout root to be a LinearLayout.
      return new ActivityViewSessionBinding((LinearLayout) rootView, addNotes, addTextNoteLayout,
          alarmsAlertsView, emptyElement, listSessionAlarms, listSessionNotes, newSessionNote,
          noNotesText, notificationMainLayout, notificationMarkReadDeleteView,
          binding_notificationOfflineLayout, notificationSortFilterOptionsView, tvAlarmsAlerts,
          tvLabelNotes, tvNotes);
    }
    // id keeps the value set just before the failed lookup; for example, if only tv_notes is
    // missing, the fourteen earlier lookups succeed and the message names tv_notes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
