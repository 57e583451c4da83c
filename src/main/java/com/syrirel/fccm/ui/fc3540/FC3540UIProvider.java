/*
 * Keeps two Android spinners in step for a study-type and data-type picker: one lists study types,
 * the other lists the data types available for the chosen study. A study-type change resets the
 * data-type state and reports the new pair through the SpinnerState callback. The host is then
 * expected to call updateDataTypeChannelsInSpinner with the data types and channels it has, which
 * fills the data-type spinner once per study selection. Reported data types are looked up by
 * spinner position in mDataTypesList, whose order is built to match the labels shown.
 */
package com.syrirel.fccm.ui.fc3540;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class FC3540UIProvider {

    private Context mContext;

    /**
     * Study-type code that updateStudyType compares against to drop the second study type from the
     * choices.
     */
    public static final int LOAD_STUDY = 2;
    private Spinner mStudyTypeSpinner;
    private Spinner mUnitSpinner;
    /**
     * Receives every selection change; while null, selections are recorded but not reported.
     */
    private SpinnerState mSpinnerState;
    private int mDataTypePosition;
    private List<String> mGraphTypes = null;
    private List<String> mDataTypesList = null;
    /**
     * Starts at -1 so that the first selection callback, including one for position 0, passes the
     * change check in the study-type listener.
     */
    private int mStudyTypePosition = -1;
    private String mSelectedStudyType;
    /**
     * Null means the data-type spinner has not yet been filled for the current study;
     * updateDataTypeChannelsInSpinner only does work in that state.
     */
    private String[] mDataTypesLabelsList = null;
    private ArrayList<String> mStudyTypeLabels;
    /**
     * Size of the channel list for the first matched data type, set each time the data-type
     * spinner is rebuilt.
     */
    public int mChannelListSize;
    private List<String> mDataTypeNameList = null;
    private String mPOStudyType = null;

    public void init3540View(final Activity context,final ViewGroup graphLayout) {
        graphLayout.findViewById(R.id.study_type_spinner_layout).setVisibility(View.VISIBLE);
        graphLayout.findViewById(R.id.unit_type_spinner_layout).setVisibility(View.VISIBLE);

        // mStudyTypeLabels supplies the shown text and mGraphTypes the parallel values, so a
        // spinner position indexes both lists.
        mStudyTypeSpinner = (Spinner) graphLayout.findViewById(R.id.study_type_spinner);
        mGraphTypes = new ArrayList<>
                (Arrays.asList(graphLayout.getResources().getStringArray(R.array.fc3540_study_type_labels)));
        mStudyTypeLabels = new ArrayList<>
                (Arrays.asList(graphLayout.getResources().getStringArray(R.array.fc3540_study_types)));
        mSelectedStudyType = mGraphTypes.get(0);
        // Captured once here, before updateStudyType can remove entries, so the power-overview
        // check keeps comparing against the original third value.
        mPOStudyType = mGraphTypes.get(2);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.unit_spinner_item, mStudyTypeLabels);
        mStudyTypeSpinner.setAdapter(adapter);

        mContext = context;
        mUnitSpinner = (Spinner) graphLayout.findViewById(R.id.unit_type_spinner);

        mStudyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mStudyTypePosition != i) {
                    mStudyTypePosition = i;
                    mSelectedStudyType = mGraphTypes.get(i);

                    TextView dataTypeSpinnerLbl =
                            (TextView) graphLayout.findViewById(R.id.datatype_spinner_lbl);


                    // The "%" in the label text is replaced with the shown name of the chosen
                    // study type.
                    dataTypeSpinnerLbl.setText(
                            context.getString(R.string.lbl_datatype_options).
                                    replace("%", mStudyTypeLabels.get(mStudyTypePosition)));
                    // Clearing the labels lets the next updateDataTypeChannelsInSpinner call
                    // rebuild the data-type spinner for the new study.
                    mDataTypesLabelsList = null;
                    mDataTypePosition = 0;
                    requestTopologyData();
                }
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only a change of position reports; selecting the current position again does
                // nothing.
                if (mDataTypePosition != position) {
                    mDataTypePosition = position;
                    requestTopologyData();
                }
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void requestTopologyData() {
        if (mSpinnerState != null) {
            // Until data types have been loaded, the data type falls back to "VOLTAGE".
            mSpinnerState.onSpinnerStateChanged(mSelectedStudyType,
                    mDataTypesList == null
                            ? "VOLTAGE" : mDataTypesList.get(mDataTypePosition));
        }
    }

    public void updateStudyType(int type) {
        // The size check makes this run at most once; removing index 1 from both lists keeps
        // labels and values aligned by position.
        if (type == LOAD_STUDY && mStudyTypeLabels.size() == 4) {
            mStudyTypeLabels.remove(1);
            mGraphTypes.remove(1);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
                    R.layout.unit_spinner_item, mStudyTypeLabels);
            mStudyTypeSpinner.setAdapter(adapter);
        }
    }

    public void setSpinnerStateCallBack(SpinnerState state) {
        mSpinnerState = state;
    }

    public int getDataTypePosition() {
        return mDataTypePosition;
    }

    public String getSelectedDataType() {
        // Same lookup and "VOLTAGE" fallback as the value reported through SpinnerState.
        return mDataTypesList == null ? "VOLTAGE" : mDataTypesList.get(mDataTypePosition);
    }

    public List<String> getDataTypeNameList() {
        return mDataTypeNameList;
    }
    public void updateDataTypeChannelsInSpinner(Map<String, List<String>> dataTypes) {
        // Runs once per study selection. If nothing matches, it returns before setting the labels,
        // so a later call can try again.
        if (mDataTypesLabelsList == null && dataTypes != null) {
            String[] allDataTypes = getDataTypeValuesList();
            HashMap<String, String> dataTypeNames = getDataTypeNamesToDisplay(isPowerOverviewStudyType());
            mDataTypeNameList = new ArrayList<>();
            Map<String, List<String>> masterDataTypeMap = new HashMap<>();
            // Walks the study's data-type codes in resource order, keeping only the codes present
            // in the input map, keyed by their display names.
            for (String dataType : allDataTypes) {
                if (dataTypes.containsKey(dataType)) {
                    mDataTypeNameList.add(dataTypeNames.get(dataType));
                    masterDataTypeMap.put(dataTypeNames.get(dataType), dataTypes.get(dataType));
                }
            }
            if (masterDataTypeMap.isEmpty()) {
                return;
            }
            // The channel count comes from the first matched data type's list; the other lists are
            // assumed to have the same channels.
            String dataTypeNameFromMap = mDataTypeNameList.get(0);
            mChannelListSize = masterDataTypeMap.get(dataTypeNameFromMap).size();
            mDataTypesList = getActualDataTypesList(allDataTypes,
                    mChannelListSize, dataTypes);
            ArrayList<String> exclusedEmptyStringList = new ArrayList<>();
            exclusedEmptyStringList.addAll(mDataTypeNameList);
            // Display names mapped to "" are dropped from the labels; getActualDataTypesList drops
            // the same codes, so labels and values stay aligned.
            exclusedEmptyStringList.removeAll(Collections.singleton(""));
            String[] dataTypeList = null;
            // For power overview, per-channel entries are placed before the per-data-type entries.
            // This matches the channel indices that getActualDataTypesList puts at the front of
            // mDataTypesList.
            if (isPowerOverviewStudyType()) {
                dataTypeList = createDataTypeSpinnerListForPO(masterDataTypeMap.get(dataTypeNameFromMap),
                        exclusedEmptyStringList);
            }
            mDataTypesLabelsList = createDataTypeSpinnerList(exclusedEmptyStringList, masterDataTypeMap);
            if (dataTypeList != null) {
                mDataTypesLabelsList = ArrayUtils.addAll(dataTypeList, mDataTypesLabelsList);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
                    R.layout.unit_spinner_item, mDataTypesLabelsList);
            mUnitSpinner.setAdapter(adapter);
        }
    }

    /**
     * Builds one label per channel. Non-total channels get the phase prefix, and each label lists
     * the data-type names in brackets. For channels [1, 2] and names [N1, N2], this gives "<phase>
     * 1 (N1, N2)" and "<phase> 2 (N1, N2)".
     */
    private String[] createDataTypeSpinnerListForPO(List<String> dataTypeNameList, List<String> dataTypesList) {
        // Moves the total channel to the end under its display string. This edits the list from
        // the caller's map in place.
        if (dataTypeNameList.contains(mContext.getString(R.string.lbl_tot))) {
            dataTypeNameList.remove(mContext.getString(R.string.lbl_tot));
            dataTypeNameList.add(mContext.getString(R.string.total));
        }
        String[] mDisplayList = new String[dataTypeNameList.size()];
        for (int i = 0; i < dataTypeNameList.size(); i++) {
            StringBuilder dataType = new StringBuilder();
            if (dataTypeNameList.get(i).equals(mContext.getString(R.string.total))) {
                dataType.append(dataTypeNameList.get(i));
            } else {
                dataType.append(mContext.getString(R.string.lbl_phase));
                dataType.append(" ");
                dataType.append(dataTypeNameList.get(i));
            }
            // Channels equal to the frequency string get no bracketed list.
            if (dataTypesList != null && !dataTypeNameList.get(i).equalsIgnoreCase
                    (mContext.getString(R.string.frequency))) {
                dataType.append(" (");
                // Joins with ", " between items and none after the last, so [a, b, c] becomes "a,
                // b, c".
                for (int j = 0; j < dataTypesList.size(); j++) {
                    if (j == dataTypesList.size() - 1) {
                        dataType.append(dataTypesList.get(j));
                    } else {
                        dataType.append(dataTypesList.get(j));
                        dataType.append(", ");
                    }
                }
                dataType.append(")");
            }
            mDisplayList[i] = dataType.toString();
        }
        return mDisplayList;
    }

    /**
     * Builds labels such as "N1 (1, 2, Total)", listing each data type's channels. Frequency is
     * shown alone.
     */
    private String[] createDataTypeSpinnerList(List<String> dataTypeNameList, Map<String, List<String>> masterDataTypeList) {
        String[] mDisplayList = new String[dataTypeNameList.size()];
        for (int i = 0; i < dataTypeNameList.size(); i++) {
            StringBuilder dataType = new StringBuilder();
            String dataTypeName = dataTypeNameList.get(i);
            dataType.append(dataTypeName);
            if (!dataTypeName.equalsIgnoreCase(mContext.getString(R.string.frequency))) {
                dataType.append(" (");
                List<String> dataTypeCount = masterDataTypeList.get(dataTypeName);
                // As in the power-overview variant, the total channel is moved to the end in
                // place, which changes the lists held in the caller's map.
                if (dataTypeCount.contains(mContext.getString(R.string.lbl_tot))) {
                    dataTypeCount.remove(mContext.getString(R.string.lbl_tot));
                    dataTypeCount.add(mContext.getString(R.string.total));
                }

                for (int j = 0; j < dataTypeCount.size(); j++) {
                    if (j == dataTypeCount.size() - 1) {
                        dataType.append(dataTypeCount.get(j));
                    } else {
                        dataType.append(dataTypeCount.get(j));
                        dataType.append(", ");
                    }
                }
                dataType.append(")");
            }
            mDisplayList[i] = dataType.toString();
        }
        return mDisplayList;
    }

    /**
     * Returns the values that spinner positions map to. For power overview, the list starts with
     * the channel indices "0" to dataCount-1, followed by the value label of each matched code
     * whose display name is not "".
     */
    private List<String> getActualDataTypesList(String[] datatypeValList, int dataCount,
                                                Map<String, List<String>> dataTypes) {
        HashMap<String, String> actualDataTypes = getActualDataTypes(isPowerOverviewStudyType());
        HashMap<String, String> dataTypeNames = getDataTypeNamesToDisplay(isPowerOverviewStudyType());
        List<String> dataTypesList = new ArrayList<>();
        if (isPowerOverviewStudyType()) {
            for (int i = 0; i < dataCount; i++) {
                dataTypesList.add(String.valueOf(i));

            }
        }
        for (String dataType : datatypeValList) {
            if (dataTypes.containsKey(dataType) && !"".equals(dataTypeNames.get(dataType))) {
                dataTypesList.add(actualDataTypes.get(dataType));
            }
        }
        return dataTypesList;
    }

    private String[] getDataTypeValuesList() {
        // Unknown study types return an empty array. No codes then match, and
        // updateDataTypeChannelsInSpinner returns early.
        switch (FC3540DataTilesView.StudyType.getEnum(mSelectedStudyType)) {
            case VAHZ:
                return mContext.getResources().getStringArray(R.array.fc3540_VAHZ_datatypes);
            case ACTIVE_POWER:
                return mContext.getResources().getStringArray(R.array.fc3540_AP_datatypes);
            case POWER_OVERVIEW:
                return mContext.getResources().getStringArray(R.array.fc3540_PO_datatypes);
            case THD_THC:
                return mContext.getResources().getStringArray(R.array.fc3540_THD_THC_datatypes);
            default:
                return new String[0];
        }
    }

    private boolean isPowerOverviewStudyType() {
        // Case-insensitive comparison of the current study value with the one captured at init.
        return mSelectedStudyType.equalsIgnoreCase(mPOStudyType);
    }

    /**
     * Method will return Hashmap with Datatype Name (display on screen) & type.
     *
     * @param isPowerOverviewStudy - PO study type
     * @return HashMap<String, String>
     */
    private HashMap<String, String> getDataTypeNamesToDisplay(boolean isPowerOverviewStudy) {
        // The resource array must have at least 11 entries. AP takes index 5 under power overview
        // and index 3 otherwise, while index 3 or 5 stays unused by the other branch.
        String[] dataTypes = mContext.getResources().getStringArray(R.array.fc3540_datatypes);
        HashMap<String, String> dataTypesMap = new HashMap<>();
        dataTypesMap.put("V", dataTypes[0]);
        dataTypesMap.put("A", dataTypes[1]);
        dataTypesMap.put("F", dataTypes[2]);
        dataTypesMap.put("PF", dataTypes[4]);
        dataTypesMap.put("APP", dataTypes[6]);
        dataTypesMap.put("NAP", dataTypes[7]);
        dataTypesMap.put("TV", dataTypes[8]);
        dataTypesMap.put("TC", dataTypes[9]);
        dataTypesMap.put("HC", dataTypes[10]);

        if (isPowerOverviewStudy) {
            dataTypesMap.put("AP", dataTypes[5]);
        } else {
            dataTypesMap.put("AP", dataTypes[3]);
        }

        return dataTypesMap;
    }

    /**
     * Maps the same codes as getDataTypeNamesToDisplay to value labels; AP switches to a
     * power-overview label in the same way.
     */
    private HashMap<String, String> getActualDataTypes(boolean isPowerOverviewStudy) {
        HashMap<String, String> dataTypesMap = new HashMap<>();
        dataTypesMap.put("V", FC3540DataTilesView.FC3540DataType.VOLTAGE.getLabel());
        dataTypesMap.put("A", FC3540DataTilesView.FC3540DataType.AMPERE.getLabel());
        dataTypesMap.put("F", FC3540DataTilesView.FC3540DataType.FREQUENCY.getLabel());
        dataTypesMap.put("PF", FC3540DataTilesView.FC3540DataType.POWER_FACTOR.getLabel());
        dataTypesMap.put("APP", FC3540DataTilesView.FC3540DataType.APPARENT_POWER.getLabel());
        dataTypesMap.put("NAP", FC3540DataTilesView.FC3540DataType.NON_ACTIVE_POWER.getLabel());
        dataTypesMap.put("TV", FC3540DataTilesView.FC3540DataType.THDV.getLabel());
        dataTypesMap.put("TC", FC3540DataTilesView.FC3540DataType.THDA.getLabel());
        dataTypesMap.put("HC", FC3540DataTilesView.FC3540DataType.THCA.getLabel());

        if (isPowerOverviewStudy) {
            dataTypesMap.put("AP", FC3540DataTilesView.FC3540DataType.PO_ACTIVE_POWER.getLabel());
        } else {
            dataTypesMap.put("AP", FC3540DataTilesView.FC3540DataType.ACTIVE_POWER.getLabel());
        }

        return dataTypesMap;
    }

    /**
     * Called with the chosen study-type value and the data-type value at the current position, or
     * "VOLTAGE" before data types are loaded.
     */
    public interface SpinnerState {
        void onSpinnerStateChanged(String graphType, String dataType);
    }
}
