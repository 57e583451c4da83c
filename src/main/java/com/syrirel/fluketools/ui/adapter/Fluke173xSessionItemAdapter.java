/*
 * Backs a list view of FLKFileInterface entries. An entry whose getSessionData() is null is drawn
 * as a screenshot row, with an image and a saved date, and any other entry as a session row, with
 * size, name, description and start and end times. getView dispatches on getItemViewType. Each row
 * builder inflates its layout once, caches its child views in a holder stored as the view tag, and
 * rebinds the item on reuse. Selection is kept in a SparseBooleanArray keyed by list position:
 * setItemSelected updates it and triggers a redraw, each bound row's ListViewSelection frame shows
 * it, and the two getSelected methods split the selected positions into screenshot paths and
 * session files.
 */
package com.syrirel.fluketools.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.views.ListViewSelection;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import fluke.com.flukewifisdk.interfaces.FLKFileInterface;
import fluke.com.flukewifisdk.util.FlukeFileUtils;

import java.util.ArrayList;
import java.util.List;

public class Fluke173xSessionItemAdapter extends BaseAdapter{

    /**
     * View type codes returned by getItemViewType; they must stay within 0 to getViewTypeCount() -
     * 1, which is 0 and 1 here.
     */
    private static final int SESSION_TYPE = 0;
    private static final int SCREENSHOT_TYPE = 1;

    protected LayoutInflater mInflater;
    private Context mContext;

    /**
     * The caller's list is kept by reference, so getCount and getItem follow any change the caller
     * makes to it.
     */
    private List<FLKFileInterface> mDownloadList;

    /**
     * Holds selected positions only, because setItemSelected deletes the key on deselect and get()
     * returns false for a missing key. Keys are positions, not items, so a mark stays on its
     * position if the list is reordered.
     */
    private SparseBooleanArray mSelectionState;

    public Fluke173xSessionItemAdapter(Context context, List<FLKFileInterface> downloadList){
        mInflater = LayoutInflater.from(context);
        mContext  = context;
        mDownloadList = downloadList;
        // The list size is only an initial capacity; the array starts empty.
        mSelectionState = new SparseBooleanArray(mDownloadList.size());
    }

    @Override
    public int getCount() {
        return mDownloadList.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two codes getItemViewType can return, so the list keeps separate recycle
        // pools and a screenshot row is never handed to the session binder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null getSessionData() marks a screenshot; the same test splits the results of both
        // getSelected methods.
        if(getItem(position).getSessionData() == null){
            return SCREENSHOT_TYPE;
        }
        return SESSION_TYPE;
    }

    @Override
    public FLKFileInterface getItem(int position) {
        return mDownloadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever entries shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(getItemViewType(position) == SESSION_TYPE){
            return getViewItemSession(mInflater, convertView, position, parent);
        }else if(getItemViewType(position) == SCREENSHOT_TYPE){
            return getViewItemScreenshot(mInflater, convertView, position, parent);
        }

        return getViewItemEmpty(mInflater, convertView, position, parent);
    }

    private View getViewItemEmpty(LayoutInflater  inflater, View convertView, int position, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_downloadable_empty_item, parent, false);
        }

        return convertView;
    }

    private View getViewItemSession(LayoutInflater inflater, View convertView, int position, ViewGroup parent) {
        SessionItemHolder sessionItemHolder;
        FLKFileInterface item = getItem(position);

        // Child views are looked up only for a freshly inflated row; a recycled row brings its
        // holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fluke173x_session_item, parent, false);

            TextView sessionSize  = (TextView) convertView.findViewById(R.id.session_size);
            TextView sessionName  = (TextView) convertView.findViewById(R.id.session_name);
            TextView sessionDesc  = (TextView) convertView.findViewById(R.id.session_desc);
            TextView startTime    = (TextView) convertView.findViewById(R.id.session_start_time);
            TextView endTime      = (TextView) convertView.findViewById(R.id.session_end_time);
            ListViewSelection sessionFrame     = (ListViewSelection)convertView.findViewById(R.id.session_frame);

            sessionItemHolder = new SessionItemHolder(sessionSize, sessionName, sessionDesc, startTime, endTime,
                    sessionFrame);
            convertView.setTag(sessionItemHolder);
        } else {
            // The recycled view comes from the session pool, so its tag is a SessionItemHolder.
            sessionItemHolder = (SessionItemHolder) convertView.getTag();
        }

        // Every field is rebound on each call, so a recycled row keeps nothing from its previous
        // item.
        sessionItemHolder.sessionSize.setText(FileUtils.getFileSize(item.getSessionData().getFileSize()));
        sessionItemHolder.sessionName.setText(item.getSessionData().getSessionName());
        sessionItemHolder.sessionDesc.setText(item.getSessionData().getSessionDescription());

        sessionItemHolder.sessionStartTime.setText(" "+TimeUtil.getDateStringWithTime(item.getSessionData().getStartDateTime(), mContext));
        sessionItemHolder.sessionEndTime.setText(" "+TimeUtil.getDateStringWithTime(item.getSessionData().getEndDateTime(), mContext));

        // Unselected positions read false, which clears any highlight left on a recycled row.
        sessionItemHolder.sessionFrame.setSelection(mSelectionState.get(position));

        return convertView;
    }

    private View getViewItemScreenshot(LayoutInflater inflater, View convertView, int position, ViewGroup parent) {
        ScreenshotItemHolder holder;

        FLKFileInterface item = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fluke173x_screenshot_item, parent, false);
            ImageView image = (ImageView) convertView.findViewById(R.id.img_screenshot);
            TextView tv = (TextView)convertView.findViewById(R.id.txt_image_date);
            ListViewSelection screenshotFrame = (ListViewSelection)convertView.findViewById(R.id.screenshot_frame);

            holder = new ScreenshotItemHolder(image, tv, screenshotFrame);
            convertView.setTag(holder);
        } else {
            holder = (ScreenshotItemHolder)convertView.getTag();
        }

        // The bitmap is decoded from the path built from the item's filename on every bind, with
        // no caching between calls.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(FlukeFileUtils.getImagePath(item.getFilename())));

        // The saved string, the colon string and the formatted date are joined with no extra
        // spacing.
        holder.txtDate.setText(mContext.getResources().getString(R.string.saved)+mContext.getString(R.string.colon)+ TimeUtil.getDateStringWithTime(item.getDate().getTime(), mContext));

        holder.screenshotFrame.setSelection(mSelectionState.get(position));

        return convertView;
    }

    /**
     * Stores true, or removes the key on false, so the array holds selected positions only.
     * notifyDataSetChanged then makes the list rebind its visible rows so their frames show the
     * new state.
     */
    public void setItemSelected(int position, boolean selected) {
        mSelectionState.put(position, selected);
        if (!selected) {
            mSelectionState.delete(position);
        }

        notifyDataSetChanged();
    }

    public boolean getItemSelected(int position) {
        return mSelectionState.get(position);
    }

    /**
     * Walks every position in list order and returns the getImagePath result for each selected
     * entry without session data. Example: position 0 is a selected screenshot, 1 a selected
     * session and 2 an unselected screenshot; the result holds only the path for position 0.
     */
    public ArrayList<String> getSelectedScreenshotUri() {
        ArrayList<String> screenshots = new ArrayList<>();

        for (int i=0; i<mDownloadList.size(); i++) {
            if (mSelectionState.get(i)) {
                FLKFileInterface file = mDownloadList.get(i);
                if (file.getSessionData() == null) {
                    screenshots.add(FlukeFileUtils.getImagePath(file.getFilename()));
                }
            }
        }

        return screenshots;
    }

    /**
     * Counterpart of getSelectedScreenshotUri: returns the selected entries that do have session
     * data, as the file objects themselves, in list order.
     */
    public ArrayList<FLKFileInterface> getSelectedSessionFiles() {
        ArrayList<FLKFileInterface> sessions = new ArrayList<>();

        for(int i=0; i<mDownloadList.size(); i++) {
            if(mSelectionState.get(i)) {
                FLKFileInterface file = mDownloadList.get(i);
                if(file.getSessionData() != null) {
                    sessions.add(file);
                }
            }
        }

        return sessions;
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row is inflated.
     */
    private class ScreenshotItemHolder {
        ImageView image;
        TextView txtDate;
        ListViewSelection screenshotFrame;

        public ScreenshotItemHolder(ImageView image, TextView txtDate, ListViewSelection frame) {
            this.image = image;
            this.txtDate = txtDate;
            this.screenshotFrame = frame;
        }
    }

    /**
     * Session counterpart of ScreenshotItemHolder, with one field per bound view.
     */
    private class SessionItemHolder {
        TextView sessionSize;
        TextView sessionName;
        TextView sessionDesc;
        TextView sessionStartTime;
        TextView sessionEndTime;
        ListViewSelection sessionFrame;

        public SessionItemHolder(TextView sessionSize, TextView sessionName, TextView sessionDesc,
                                 TextView sessionStartTime, TextView sessionEndTime, ListViewSelection frame) {
            this.sessionSize = sessionSize;
            this.sessionName = sessionName;
            this.sessionDesc = sessionDesc;
            this.sessionStartTime = sessionStartTime;
            this.sessionEndTime   = sessionEndTime;
            this.sessionFrame     = frame;
        }
    }
}
