/*
 * Header bar for bulk notification actions: a select-all check box plus mark-read and delete
 * icons, all reporting to one listener. The icons start disabled and switch between enabled and
 * disabled artwork together, and the owner enables them as its selection changes. Check box
 * changes made through setSelectAllCheckBox are not reported back, so the owner can sync the box
 * with its own state without a feedback loop.
 */
package com.syrirel.fccm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrirel.deviceApp.R;

public class NotificationMarkReadDeleteView extends RelativeLayout {

    private CheckBox mSelectAllCheckBox;
    private ImageView mMarkReadIcon;
    private ImageView mDeleteIcon;
    private NotificationMarkReadDeleteListener mNotificationMarkReadDeleteListener;
    /**
     * When false, check box changes are kept from the listener; it is false only while
     * setSelectAllCheckBox runs.
     */
    private boolean mIsSendChangedSelectAll = true;

    public NotificationMarkReadDeleteView(Context context) {
        super(context);
        initView();
    }

    public NotificationMarkReadDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NotificationMarkReadDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setNotificationMarkReadDeleteListener(NotificationMarkReadDeleteListener notificationMarkReadDeleteListener) {
        this.mNotificationMarkReadDeleteListener = notificationMarkReadDeleteListener;
    }

    public void setSelectAllCheckBox(boolean isChecked) {
        // setChecked fires the change callback synchronously when the state changes, so the flag
        // must be cleared before the call and restored after it.
        mIsSendChangedSelectAll = false;
        mSelectAllCheckBox.setChecked(isChecked);
        mIsSendChangedSelectAll = true;
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is returned, nothing is inflated and the child view fields stay null.
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.notification_mark_read_delete_layout, this);
            mSelectAllCheckBox = findViewById(R.id.check_box_select_all);

            // The listener is called without a null check, so it must be registered before the
            // user touches the box or the icons.
            mSelectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (mIsSendChangedSelectAll) {
                    mNotificationMarkReadDeleteListener.onChangedNotificationSelectAll(isChecked);
                }
            });

            mMarkReadIcon = findViewById(R.id.mark_read_icon);
            mMarkReadIcon.setOnClickListener(view -> mNotificationMarkReadDeleteListener.onActionNotificationMarkReadDelete(NotificationMarkReadDeleteAction.MARK_READ));

            mDeleteIcon = findViewById(R.id.delete_icon);
            mDeleteIcon.setOnClickListener(view -> mNotificationMarkReadDeleteListener.onActionNotificationMarkReadDelete(NotificationMarkReadDeleteAction.DELETE));

            // The icons stay disabled until the owner reports a selection.
            enableDisableMarkReadDeleteIcons(false);
        }
    }

    public void enableDisableMarkReadDeleteIcons(boolean isEnable) {
        if (isEnable) {
            mMarkReadIcon.setImageResource(R.drawable.ic_notification_bulk_mark_read_enable);
            mDeleteIcon.setImageResource(R.drawable.ic_notification_bulk_delete_enable);
        } else {
            mMarkReadIcon.setImageResource(R.drawable.ic_notification_bulk_mark_read_disable);
            mDeleteIcon.setImageResource(R.drawable.ic_notification_bulk_delete_disable);
        }
        // Besides swapping the artwork, disabling the icons stops their clicks from reaching the
        // listener.
        mMarkReadIcon.setEnabled(isEnable);
        mDeleteIcon.setEnabled(isEnable);
    }

    public void resetAllViews() {
        // Unchecking here does not notify the listener, so a reset never sends a deselect-all.
        setSelectAllCheckBox(false);
        enableDisableMarkReadDeleteIcons(false);
        mIsSendChangedSelectAll = true;
    }

    public enum NotificationMarkReadDeleteAction {
        MARK_READ,
        DELETE
    }

    public interface NotificationMarkReadDeleteListener {
        void onActionNotificationMarkReadDelete(NotificationMarkReadDeleteAction action);

        void onChangedNotificationSelectAll(boolean isSelectAll);
    }
}
