/*
 * Shows one work order's activity stream as a single list, newest entry first. The list merges
 * status changes, text notes and voice notes and can be filtered by the author's name. onResume
 * starts ActivityStreamAsyncTask, which loads the work order, builds and sorts
 * mWorkOrderStatusArrayList off the UI thread, and then calls applySearch to bind a filtered copy
 * to the list view. Tapping a voice note row opens a recorder dialog. Its save and delete
 * listeners run SaveNotesAsyncTask, which writes to the database and then updates the full list or
 * reloads it.
 */
package com.syrirel.workorder.ui;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.fluketools.database.VoiceNote;
import com.syrirel.fluketools.ui.fragment.AudioRecorderFragment;
import com.syrirel.team.database.UserAccount;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.database.WorkOrderStatus;
import com.syrirel.workorder.database.WorkOrderStatusTypes;
import com.syrirel.workorder.util.WorkOrderUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ViewActivityStream extends BroadcastReceiverActivity implements
    View.OnClickListener {
  public static final String WORK_ORDER_ID = "WORK_ORDER_ID";

  /**
   * Read once from the launching intent in onCreate, then used on every reload.
   */
  private String mWorkOrderId;
  /**
   * Full, unfiltered stream shared by the loader, the search and the save tasks. It is null before
   * the first load finishes and after a failed load.
   */
  private List<WorkOrderStatus> mWorkOrderStatusArrayList;
  private ListView mActstreamListView;
  private ImageView menuIcon;
  private ActivityStreamAdapter mAdapter;
  /**
   * Set by the background loader, so it stays null until the first load completes. The popup menu
   * checks it before opening the add-note screen.
   */
  private WorkOrder mWorkOrder;
  private EditText mSearchText;
  private ImageView mClear;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.view_activity_stream);
    Intent i = getIntent();
    mWorkOrderId = i.getStringExtra(WORK_ORDER_ID);

    ImageView imageview = (ImageView) this
        .findViewById(R.id.back_left);

    imageview.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    
    menuIcon = (ImageView) this.findViewById(R.id.menu_icon);
    mClear = (ImageView) this.findViewById(R.id.clear);
    mSearchText = (EditText) this.findViewById(R.id.search_text);
    menuIcon.setOnClickListener(this);
    mClear.setOnClickListener(this);
    mActstreamListView = (ListView) this.findViewById(R.id.activity_stream_list);
    // Every edit hides or shows the clear icon and re-filters the list, so the list follows each
    // keystroke.
    mSearchText.addTextChangedListener(new TextWatcher() {

      @Override
      public void afterTextChanged(Editable s) {
        if (!s.toString().isEmpty()) {
          mClear.setVisibility(View.VISIBLE);
        } else {
          mClear.setVisibility(View.GONE);
        }
       applySearch();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
      }
    });
  }

  // Sort the list in descending order
  private void sortWorkOrderStatusByTime() {
    // The comparator returns date2.compareTo(date1), so later dates sort first: for createdDate
    // values 200 and 100, the item with 200 comes before the item with 100.
    Collections.sort(mWorkOrderStatusArrayList, new Comparator<WorkOrderStatus>() {
      public int compare(WorkOrderStatus s1, WorkOrderStatus s2) {
        Date date1 = new java.util.Date(s1.createdDate);
        Date date2 = new java.util.Date(s2.createdDate);
        return date2.compareTo(date1);
      }

    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, together with the reload, so the keyboard stays hidden when returning
    // to the stream.
    this.getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    // The stream is reloaded on each resume, so a note added through the popup menu appears when
    // the user comes back.
    ActivityStreamAsyncTask activityStreamAsyncTask = new ActivityStreamAsyncTask();
    activityStreamAsyncTask.execute();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.menu_icon) {
      ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
      PopupMenu popup = new PopupMenu(ctw, v);
      MenuInflater inflater = popup.getMenuInflater();
      inflater.inflate(R.menu.menu_work_order, popup.getMenu());
      // Only the add_work_order entry is made visible and relabelled as adding notes, so any item
      // click leads to the add-note screen.
      popup.getMenu().findItem(R.id.add_work_order).setVisible(true);
      popup.getMenu().findItem(R.id.add_work_order)
          .setTitle(getString(R.string.add_notes));
      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          // A click before loading finishes (or after a failed load) does nothing, because there
          // is no work order to pass yet.
          if (mWorkOrder == null) {
            return false;
          }
          Intent intent = new Intent(ViewActivityStream.this,
              AddTextNoteWorkOrderActivity.class);
          intent.putExtra("workorderobj", mWorkOrder);
          startActivity(intent);
          return false;
        }
      });
      popup.show();
    } else if (v.getId() == R.id.clear) {
      // Clearing the text also fires the TextWatcher, which re-filters the list on its own.
      mSearchText.setText("");
      applySearch();
    }
  }

  private List<WorkOrderStatus> createFinalListForDisplay(
      SQLiteDatabase db, WorkOrder workOrder) {
    // This keeps a reference to the work order's own status list, so the voice and text notes
    // below are appended into that same list object.
    mWorkOrderStatusArrayList = workOrder.workOrderStatus;
    for (VoiceNote voiceNote : workOrder.voiceNote) {
      WorkOrderStatus workOrderStatus = new WorkOrderStatus();
      workOrderStatus.voiceNote = voiceNote;
      // Each note is wrapped in a WorkOrderStatus with no workOrderStatusId. getView relies on
      // this to tell note rows apart from status-change rows.
      workOrderStatus.createdDate = voiceNote.createdDate;
      // Resolves the creator's display name from the database. It is the field applySearch filters
      // on, so it needs the open db passed in.
      workOrderStatus.modifiedByName = UserAccount.getUserName(db,
          voiceNote.createdBy);
      mWorkOrderStatusArrayList.add(workOrderStatus);
    }
    for (TextNote textNote : workOrder.textNote) {
      WorkOrderStatus workOrderStatus = new WorkOrderStatus();
      workOrderStatus.textNote = textNote;
      workOrderStatus.createdDate = textNote.createdDate;
      workOrderStatus.modifiedByName = UserAccount.getUserName(db,
              textNote.createdBy);
      mWorkOrderStatusArrayList.add(workOrderStatus);
    }
    return mWorkOrderStatusArrayList;
  }

  /**
   * Matching is a case-insensitive substring test on the author name: "jo" matches "John". An
   * empty search matches every item because contains("") is true.
   */
  private void applySearch() {
    String searchText = mSearchText.getText().toString();
    List<WorkOrderStatus> mWorkOrderStatusList = new ArrayList<WorkOrderStatus>();
    // When the list is null (not yet loaded, or loading failed), the adapter gets an empty list
    // and the view shows no rows.
    if (mWorkOrderStatusArrayList != null) {
      for (WorkOrderStatus workOrderStatus : mWorkOrderStatusArrayList) {
        if (workOrderStatus.modifiedByName.toUpperCase().contains(searchText.toUpperCase())) {
          mWorkOrderStatusList.add(workOrderStatus);
        }
      }
    }
    // A fresh adapter over a new filtered list is built on each search, so the adapter's rows are
    // a separate list from mWorkOrderStatusArrayList.
    mAdapter = new ActivityStreamAdapter(getContext(),
        mWorkOrderStatusList);
    mActstreamListView.setAdapter(mAdapter);
  }

  private class ActivityStreamAsyncTask extends AsyncTask<Object, Void, Void> {
    @Override
    protected void onPreExecute() {
      startWaitDialog(R.string.loading);
    }

    @Override
    protected Void doInBackground(Object... params) {
      SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext())
          .openDatabase();
      try {
        mWorkOrder = WorkOrder.getFromDatabase(db, mWorkOrderId);
        mWorkOrderStatusArrayList = createFinalListForDisplay(db, mWorkOrder);
        sortWorkOrderStatusByTime();
      } catch (Exception e) {
        // On any failure the list is cleared, so applySearch shows an empty stream instead of a
        // partly built one.
        mWorkOrderStatusArrayList = null;
        FirebaseCrashlyticsUtil
            .recordException(e);
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      dismissWaitDialog();
      applySearch();
    }
  }

  public class ActivityStreamAdapter extends BaseAdapter {
    private final Context context;
    private final List<WorkOrderStatus> mValues;

    public ActivityStreamAdapter(Context context, List<WorkOrderStatus> values) {
      this.context = context;
      this.mValues = values;
    }

    @Override
    public int getCount() {
      return mValues.size();
    }

    @Override
    public Object getItem(int position) {
      // getItem and getItemId are placeholders; rows are read straight from mValues by position.
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      // Recycled rows reuse their ViewHolder. Every branch below therefore sets the visibility of
      // each view, or a recycled row would keep its old layout.
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      ViewHolder holder;
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.activity_stream_item, parent,
            false);
        holder.status = (TextView) convertView.findViewById(R.id.status);
        holder.textNote = (TextView) convertView.findViewById(R.id.text_note);
        holder.voiceDuration = (TextView) convertView.findViewById(R.id.duration);
        holder.timeCreated = (TextView) convertView.findViewById(R.id.time_created);
        holder.statusColor = (ImageView) convertView.findViewById(R.id.status_icon);
        holder.voiceNoteLayout = (RelativeLayout) convertView.findViewById(R.id.voiceNoteLayout);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      holder.timeCreated.setText(mValues.get(position).modifiedByName
          + "  |  "
          + TimeUtil.getDateStringWithTime(
              mValues.get(position).createdDate,
              ViewActivityStream.this));
      WorkOrderStatus workOrderStatusItem = mValues.get(position);
      // A non-null workOrderStatusId marks a status change. A text note comes next, and anything
      // else is treated as a voice note.
      if (workOrderStatusItem.workOrderStatusId != null) {
        WorkOrderUtil.setWorkOrderStatusColor(
            workOrderStatusItem.workOrderStatusId, context,
            holder.statusColor);
        String statusName = WorkOrderStatusTypes.getStatusName(
            workOrderStatusItem.workOrderStatusId, context);
        int resId;
        // Android resource names cannot contain hyphens, so the "in-progress" status is looked up
        // under the key "inprogress". Other statuses use their lower-cased name.
        if ("in-progress".equalsIgnoreCase(statusName)) {
          resId = AlertTextLocalizer.getResId("inprogress", R.string.class);

        } else {
          resId = AlertTextLocalizer
              .getResId(statusName.toLowerCase(), R.string.class);
        }

        holder.status.setText(getString(R.string.status_change) + " "
            + StringUtil.capitalize(getString(resId)));
        holder.status.setVisibility(View.VISIBLE);
        holder.statusColor.setVisibility(View.VISIBLE);
        holder.voiceNoteLayout.setVisibility(View.GONE);
        // A note that is null, empty, or the literal text "null" is treated as absent and its view
        // is hidden.
        if (workOrderStatusItem.note != null && !workOrderStatusItem.note.isEmpty()
                && !workOrderStatusItem.note.equals("null")) {
          holder.textNote.setVisibility(View.VISIBLE);
          holder.textNote.setText(workOrderStatusItem.note);
        } else {
          holder.textNote.setVisibility(View.GONE);
        }
      } else {
        if (workOrderStatusItem.textNote != null) {
          if (workOrderStatusItem.textNote.textNote != null && !workOrderStatusItem.textNote.textNote.isEmpty()) {
            holder.textNote.setVisibility(View.VISIBLE);
            holder.textNote.setText(workOrderStatusItem.textNote.textNote);
          } else {
            holder.textNote.setVisibility(View.GONE);
          }
          holder.voiceNoteLayout.setVisibility(View.GONE);
          holder.status.setVisibility(View.GONE);
          holder.statusColor.setVisibility(View.GONE);
        } else {
          holder.textNote.setVisibility(View.GONE);
          holder.voiceNoteLayout.setVisibility(View.VISIBLE);
          holder.voiceDuration.setText(workOrderStatusItem.voiceNote.getDuration());
          // Starts fetching the recording each time the row is bound, so the local file can be
          // there when the user opens the player.
          workOrderStatusItem.voiceNote.downloadFile(getFlukeApplication(),
              null, null);
          // The row position is stored in the tag so the click handler reads the position of the
          // row's current binding.
          holder.voiceNoteLayout.setTag(position);
          holder.status.setVisibility(View.GONE);
          holder.statusColor.setVisibility(View.GONE);
          holder.voiceNoteLayout.setOnClickListener(new View.OnClickListener() {
  
            @Override
            public void onClick(View v) {
              int position = (Integer) v.getTag();
              WorkOrderStatus workOrderStatusItem = mValues.get(position);
              // The row position refers to the filtered list; find the item in the full list
              int index = mWorkOrderStatusArrayList.indexOf(workOrderStatusItem);
              AudioRecorderFragment fragment = AudioRecorderFragment
                  .newInstance(workOrderStatusItem.voiceNote.getLocalFile()
                      .getAbsolutePath(), 30, false);
              fragment.setCancelable(false);
              fragment
                  .setOnSaveListener(new SaveVoiceNoteListener(
                      workOrderStatusItem, index));
              fragment.setOnDeleteListener(new DeleteVoiceNoteListener(workOrderStatusItem, 
                  index));
              fragment.show(getSupportFragmentManager(), "recorder_dialog");
            }
          });
        }
      }
      return convertView;
    }
  }

  /**
   * Records the new duration and file name on the voice note, then saves it in the background at
   * the given index of the full list.
   */
  public class SaveVoiceNoteListener implements AudioRecorderFragment.OnSaveListener {
    private WorkOrderStatus mWorkOrderStatus;
    private int mPosition;

    public SaveVoiceNoteListener(WorkOrderStatus status, int position) {
      mWorkOrderStatus = status;
      mPosition = position;
    }

    @Override
    public void onSave(AudioRecorderFragment fragment, String path) {
      mWorkOrderStatus.voiceNote.duration = fragment.getElapsedTime();
      // The stored file name is relative to the note's id. For example, id "v1" and path
      // "/x/rec.3gp" give "v1" + separator + "rec.3gp".
      mWorkOrderStatus.voiceNote.voiceNoteFile = mWorkOrderStatus.voiceNote.voiceNoteId
          + File.separator + new File(path).getName();
      SaveNotesAsyncTask task = new SaveNotesAsyncTask(mWorkOrderStatus,
          false, mPosition);
      task.execute(mWorkOrderStatus);
    }
  }

  protected class DeleteVoiceNoteListener implements AudioRecorderFragment.OnDeleteListener {
    private WorkOrderStatus mWoStatus;
    private int mPosition;

    public DeleteVoiceNoteListener(WorkOrderStatus workOrderStatusItem, int position) {
      mWoStatus = workOrderStatusItem;
      mPosition = position;
    }

    @Override
    public void onDelete(AudioRecorderFragment fragment, String path) {
      SaveNotesAsyncTask task = new SaveNotesAsyncTask(mWoStatus, true,
          mPosition);
      task.execute(mWoStatus);
    }
  }

  /**
   * Saves (update plus upload) or deletes one voice note off the UI thread. It then changes the
   * full list at mPosition and refreshes the screen.
   */
  private class SaveNotesAsyncTask extends AsyncTask<Object, Void, Void> {
    private WorkOrderStatus mWorkStatus;
    private boolean mIsDelete;
    private int mPosition;
    /**
     * Set only by the catch block in doInBackground. onPostExecute reads it to choose between an
     * error message and updating the list.
     */
    private boolean mFailed;
    public SaveNotesAsyncTask(WorkOrderStatus workOrderStatus, boolean isDelete,
        int position) {
      mWorkStatus = workOrderStatus;
      mIsDelete = isDelete;
      mPosition = position;
    }

    @Override
    protected void onPreExecute() {
      startWaitDialog(R.string.loading);
    }

    @Override
    protected Void doInBackground(Object... params) {
      SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext())
          .openDatabase();

      try {
        if (!mIsDelete) {
          mWorkStatus.voiceNote.update(db);
          mWorkStatus.voiceNote.uploadFile(getFlukeApplication(), mWorkStatus.voiceNote
              .getLocalFile().getAbsolutePath(), null,
              UploadFiles.ACTION_UPLOAD_ERROR);
        } else if (mIsDelete) {
          mWorkStatus.voiceNote.delete(db);
        }
      } catch (Exception e) {
        mFailed = true;
        FirebaseCrashlyticsUtil.recordException(e);
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      dismissWaitDialog();
      // After a failure the whole stream is reloaded from the database, so the screen shows what
      // was actually stored.
      if (mFailed) {
        Toast.makeText(ViewActivityStream.this, R.string.error_saving_voicenote, Toast.LENGTH_LONG).show();
        ActivityStreamAsyncTask task = new ActivityStreamAsyncTask();
        task.execute();
      } else if (mIsDelete) {
        // A delete removes the entry locally and then reloads the stream, which rebuilds the
        // filtered adapter.
        mWorkOrderStatusArrayList.remove(mPosition);
        ActivityStreamAsyncTask task = new ActivityStreamAsyncTask();
        task.execute();
      } else {
        // A save changed the same WorkOrderStatus object in place, so notifying the adapter is
        // enough for its row to show the new duration.
        mWorkOrderStatusArrayList.set(mPosition, mWorkStatus);
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Caches one row's child views after the first inflation, so recycled rows skip repeated
   * findViewById lookups.
   */
  static class ViewHolder {
    TextView status;
    TextView textNote;
    TextView timeCreated;
    TextView voiceDuration;
    ImageView statusColor;
    RelativeLayout voiceNoteLayout;
  }
}
