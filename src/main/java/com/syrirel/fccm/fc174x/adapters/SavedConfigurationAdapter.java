/*
 * Lists saved device configuration templates in a RecyclerView where one row can be selected with
 * its radio button and any row's name can be tapped to open it. Each holder gets its template and
 * the currently selected id through data binding. The adapter itself handles every click and reads
 * the template from the clicked view's tag. Selections and open requests both go to one
 * DataTransferListener, told apart by a boolean flag. updateData replaces the rows and clears the
 * selection.
 */
package com.syrirel.fccm.fc174x.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xSavedConfigItemBinding;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class SavedConfigurationAdapter extends RecyclerView.Adapter<SavedConfigurationAdapter.SavedConfigHolder> implements View.OnClickListener{

    /**
     * Must be set before any row is clicked, because both click paths call it without a null
     * check.
     */
    private DataTransferListener mDataSelectionListener;
    private FC174xDeviceConfigTemplate mSelectedConfig = null;
    private String mSelectedConfigId;
    private List<FC174xDeviceConfigTemplate> mData = new ArrayList<>();

    public SavedConfigurationAdapter() {
        setHasStableIds(true);
    }

    public void setDataSelectionListener(DataTransferListener listener) {
        mDataSelectionListener = listener;
    }

    @Override
    public SavedConfigHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_fc174x_saved_config_item, new FrameLayout(parent.getContext()), false);
        return new SavedConfigHolder(view);
    }

    @Override
    public void onBindViewHolder(SavedConfigHolder holder, int position) {
        FC174xDeviceConfigTemplate model = mData.get(position);
        holder.setViewModel(model);
        // Every row receives the same selected id to compare with its own, so moving the check
        // mark from one row to another needs the full notifyDataSetChanged in updateSelection.
        holder.setSelection(mSelectedConfigId);
        holder.binding.radioBtn.setOnClickListener(this);
        holder.binding.configName.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the configId's hash, so a row keeps its id when positions shift.
        // configId must not be null.
        return mData.get(position).configId.hashCode();
    }

    public void updateData(@Nullable List<FC174xDeviceConfigTemplate> data){
        // A non-empty list is kept by reference, not copied. A null or empty one clears the list
        // currently held, which may be one a caller passed in earlier.
        if(data != null && !data.isEmpty())
            mData = data;
        else
            mData.clear();

        mSelectedConfig = null;
        mSelectedConfigId = null;
        notifyDataSetChanged();
    }

    static class SavedConfigHolder extends RecyclerView.ViewHolder {
        ActivityFc174xSavedConfigItemBinding binding;

        SavedConfigHolder(View view) {
            super(view);
            bind();
        }

        void bind() {
            if( binding == null ) {
                binding = DataBindingUtil.bind(itemView);
            }
        }

        void unbind() {
            if( binding != null ) {
                binding.unbind();
            }
        }

        void setViewModel(FC174xDeviceConfigTemplate model){
            binding.setConfiguration(model);
        }

        void setSelection(String selectedConfigId){
            binding.setSelectedConfigurationId(selectedConfigId);
        }
    }
    private void updateSelection(FC174xDeviceConfigTemplate configData){
        // Acts only on a new selection. Ids are compared ignoring case, so tapping the row that is
        // already selected sends nothing.
        if(mSelectedConfig == null || !mSelectedConfig.configId.equalsIgnoreCase(configData.configId)){
            mSelectedConfig = configData;
            mSelectedConfigId = mSelectedConfig.configId;
            mDataSelectionListener.selectedItem(mSelectedConfig, false);
            notifyDataSetChanged();
        }
    }

    private void launchViewConfiguration(FC174xDeviceConfigTemplate configData){
        // Does not change the selection. true asks the listener to show the configuration.
        mDataSelectionListener.selectedItem(configData, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.radio_btn :
                FC174xDeviceConfigTemplate template = (FC174xDeviceConfigTemplate)v.getTag();
                updateSelection(template);
                break;
            case R.id.config_name :
                FC174xDeviceConfigTemplate template1 = (FC174xDeviceConfigTemplate)v.getTag();
                launchViewConfiguration(template1);
                break;
            default:
                break;
        }
    }

    public interface DataTransferListener {
        void selectedItem(FC174xDeviceConfigTemplate configData, boolean isConfigViewRequired);
    }
}
