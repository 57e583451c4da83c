/*
 * Picks the configuration-diagram drawables and phase colour resources for one combination of
 * study type, wiring topology and phase colour standard. The nested enums turn stored integers,
 * short keys or localized names into constants, and each lookup falls back to a default constant
 * instead of failing. The constructor uses the state values of the topology and the standard as
 * indices into two resource tables, then writes the chosen resource IDs into public fields for
 * callers to read. All results are set once in the constructor, and nothing is looked up lazily.
 */
package com.syrirel.fccm.fc174x.utils;

import android.content.Context;

import com.syrirel.deviceApp.R;

public class Fc174xImageConfigurationDiagram {

    /**
     * Slot positions inside one innermost row of mConfigurationDiagramms: device picture, voltage
     * wiring, current wiring, neutral current wiring. The constructor also uses these same
     * numbers, 0 to 3, as the first four column indices of mPhaseColors.
     */
    private static final int INDEX_DEVICE = 0;
    private static final int INDEX_VOLT = 1;
    private static final int INDEX_CURRENT = 2;
    private static final int INDEX_CURRENT_N = 3;

    /**
     * Background colour resources taken from columns 4 to 6 of the selected mPhaseColors row.
     */
    private int mBackgroundColorPhase1;
    private int mBackgroundColorPhase2;
    private int mBackgroundColorPhase3;

    /**
     * Drawable resource IDs chosen by the constructor. mPropertyImageVolt is R.drawable.empty for
     * load studies, and mPropertyImageCurrN is R.drawable.empty for topologies without a neutral
     * current diagram.
     */
    public int mPropertyImageDevice;
    public int mPropertyImageVolt;
    public int mPropertyImageCurr;
    public int mPropertyImageCurrN;

    /**
     * Line colour resource IDs for phases 1 to 3 and neutral, taken from columns 0 to 3 of the
     * selected mPhaseColors row.
     */
    public int mPropertyColorPhase1;
    public int mPropertyColorPhase2;
    public int mPropertyColorPhase3;
    public int mPropertyColorPhaseN;

    /**
     * Phase colour standards. The state value (0 to 4) is the row index into mPhaseColors and the
     * second index into mConfigurationDiagramms, so the declaration order must match the row order
     * of both tables.
     */
    public enum PhaseColorCodes {
        USA     (0, "usa", R.string.usa),
        CAN     (1, "can", R.string.can),
        EU      (2, "eu", R.string.eu),
        UK      (3, "uk", R.string.uk),
        CHINA   (4, "china", R.string.china);

        /**
         * mValue holds a string resource ID for the display name. mLabel is a short lowercase key.
         */
        private int mStateValue;
        private int mValue;
        private String mLabel;

        PhaseColorCodes(int stateValue, String label, int value){
            mStateValue = stateValue;
            mValue = value;
            mLabel = label;
        }

        public int getValue(){return mValue;}

        public String getLabel(){
            return mLabel;
        }

        public int getStateValue() {return mStateValue;}

        /**
         * Maps a stored integer back to its standard by a linear scan. Any value outside 0 to 4
         * yields USA, so a bad stored value silently shows US colours.
         */
        public static PhaseColorCodes getEnum(int stateValue){
            for(PhaseColorCodes phaseColorCodes : values()) {
                if(phaseColorCodes.getStateValue() == stateValue) {
                    return phaseColorCodes;
                }
            }
            return USA;
        }
    }

    /**
     * Maps a channel name to a colour resource. Several names share one resource: C, AB and CA all
     * use R.color.color_FF0000FA, and B and BC both use R.color.color_FFFD0000.
     */
    public enum ChannelNameColors {
        A       ("A", R.color.color_FF000000),
        B       ("B", R.color.color_FFFD0000),
        C       ("C", R.color.color_FF0000FA),
        AB      ("AB", R.color.color_FF0000FA),
        BC      ("BC", R.color.color_FFFD0000),
        CA      ("CA", R.color.color_FF0000FA),
        N       ("N", R.color.color_FFA0A0A0),
        TOTAL    ("Total", android.R.color.holo_purple),
        NO_MATCH ("", android.R.color.white);

        private String mLabel;
        private int mValue;

        ChannelNameColors(String label, int value){
            mLabel = label;
            mValue = value;
        }

        public int getValue(){return mValue;}

        public String getLabel(){
            return mLabel;
        }

        /**
         * Case-insensitive match, so "ab" finds AB. A null or unknown label matches nothing and
         * returns NO_MATCH, because equalsIgnoreCase(null) is false.
         */
        public static ChannelNameColors getEnum(String label){
            for(ChannelNameColors channelNameColors : values()) {
                if(channelNameColors.getLabel().equalsIgnoreCase(label)) {
                    return channelNameColors;
                }
            }
            return NO_MATCH;
        }
    }

    /**
     * Wiring topologies. The state value (0 to 10) indexes the outer dimension of
     * mConfigurationDiagramms, whose eleven blocks appear in the same order. The last column is a
     * separate topology code with gaps: TWO_ELEMENT is 9, WYE_BALANCED is 11 and DELTA_BALANCED is
     * 12.
     */
    public enum Topology {
        SINGLE              (0,     "single",               R.string.single_phase,          0),
        WYE                 (1,     "wye",                  R.string.wye_phase,             1),
        DELTA               (2,     "delta",                R.string.delta_phase,           2),
        SPLIT_SINGLE        (3,     "split_single_phase",   R.string.split_single_phase,    3),
        SINGLE_PHASE_IT     (4,     "single_phase_it",      R.string.single_phase_it,       4),
        WYE_IT              (5,     "wye_it",               R.string.wye_it,                5),
        HIGH_LEG_DELTA      (6,     "high_leg_delta",       R.string.high_leg_delta,        6),
        OPEN_DELTA          (7,     "open_delta",           R.string.open_delta,            7),
        TWO_ELEMENT         (8,     "two_element",          R.string.two_element,           9),
        WYE_BALANCED        (9,     "wye_balanced",         R.string.wye_balanced,          11),
        DELTA_BALANCED      (10,    "delta_balanced",       R.string.delta_balanced,        12);

        private int mStateValue;
        private int mValue;
        private String mLabel;
        /**
         * Separate topology code, searched only by getEnumTopology. It is not an index into any
         * table.
         */
        private int mToplogyValue;

        Topology(int stateValue, String label, int value, int toplogyValue){
            mStateValue = stateValue;
            mValue = value;
            mLabel = label;
            mToplogyValue = toplogyValue;
        }

        public int getValue(){return mValue;}

        public String getLabel(){
            return mLabel;
        }

        public int getStateValue() {return mStateValue;}
        public int getToplogyValue() {return mToplogyValue;}

        /**
         * Linear scan on the table index. An unknown value returns SINGLE, so the constructor
         * never receives an index outside the table from this path.
         */
        public static Topology getEnum(int stateValue){
            for(Topology topology : values()) {
                if(topology.getStateValue() == stateValue) {
                    return topology;
                }
            }
            return SINGLE;
        }

        /**
         * Looks up by the topology code rather than the state value. Codes 8 and 10, or any code
         * not listed, fall back to SINGLE. For example, 11 returns WYE_BALANCED, whose state value
         * 9 then selects the "WYE Balanced" diagram block.
         */
        public static Topology getEnumTopology(int toplogyValue){
            for(Topology topology : values()) {
                if(topology.getToplogyValue() == toplogyValue) {
                    return topology;
                }
            }
            return SINGLE;
        }

        /**
         * Compares the label against each topology's localized display string, so the result
         * depends on the current app language. A null label gives SINGLE, but a null context
         * throws NullPointerException.
         */
        public static Topology getEnum(Context context, String label){
            for(Topology topology : values()) {
                if(context.getString(topology.getValue()).equalsIgnoreCase(label)) {
                    return topology;
                }
            }
            return SINGLE;
        }

        /**
         * Compares against the short key such as "high_leg_delta", ignoring case. No match,
         * including null, returns SINGLE.
         */
        public static Topology getEnum(String label){
            for(Topology topology : values()) {
                if(topology.getLabel().equalsIgnoreCase(label)) {
                    return topology;
                }
            }
            return SINGLE;
        }
    }

    /**
     * Study kinds. The state values 1 and 2 are stored codes only and are not used as table
     * indices. In the constructor, the only effect of the study type is whether the voltage
     * diagram is shown.
     */
    public enum StudyTypes {
        ENERGY_STUDY      (1, "energy", R.string.energy_study),
        LOAD_STUDY        (2, "load", R.string.load_study);

        private int mStateValue;
        private int mValue;
        private String mLabel;

        StudyTypes(int stateValue, String label, int value){
            mStateValue = stateValue;
            mValue = value;
            mLabel = label;
        }

        public int getValue(){return mValue;}

        public String getLabel(){
            return mLabel;
        }

        public int getStateValue() {return mStateValue;}

        /**
         * Any code other than 1 or 2, including 0, resolves to ENERGY_STUDY.
         */
        public static StudyTypes getEnum(int stateValue){
            for(StudyTypes studyTypes : values()) {
                if(studyTypes.getStateValue() == stateValue) {
                    return studyTypes;
                }
            }
            return ENERGY_STUDY;
        }

        /**
         * Matches against the localized study name, so it depends on the current app language. Any
         * miss returns ENERGY_STUDY.
         */
        public static StudyTypes getEnum(Context context, String label){
            for(StudyTypes studyTypes : values()) {
                if(context.getString(studyTypes.getValue()).equalsIgnoreCase(label)) {
                    return studyTypes;
                }
            }
            return ENERGY_STUDY;
        }

        /**
         * Matches the short key ("energy" or "load") ignoring case, and defaults to ENERGY_STUDY.
         */
        public static StudyTypes getEnum(String label){
            for(StudyTypes studyTypes : values()) {
                if(studyTypes.getLabel().equalsIgnoreCase(label)) {
                    return studyTypes;
                }
            }
            return ENERGY_STUDY;
        }
    }

    /**
     * One row per PhaseColorCodes state value, in the order USA, CAN, EU, UK, CHINA. Each row has
     * seven entries: line colours for phases 1, 2, 3 and neutral, then background colours for
     * phases 1, 2 and 3. Adding a standard needs a new row here at the index equal to its state
     * value.
     */
    private int mPhaseColors[][] = new int[][]{
            {R.color.color_FF000000, R.color.color_FFFD0000, R.color.color_FF0000FA, R.color.color_FFA0A0A0, R.color.color_FFD8DCD8,
                    R.color.color_FFF8E0E0, R.color.color_FFE0E4F8},    // USA
            {R.color.color_FFFD0000, R.color.color_FF000000, R.color.color_FF0000FA, R.color.color_FFA0A0A0, R.color.color_FFF8E0E0,
                    R.color.color_FFD8DCD8, R.color.color_FFE0E4F8},    // CANADA
            {R.color.color_FF98442F, R.color.color_FF000000, R.color.color_FF8D8E90, R.color.color_FF0000FD, R.color.color_FFF0E8E0,
                    R.color.color_FFD8DCD8, R.color.color_FFF0F0F0},    // EUROPE
            {R.color.color_FFFD0000, R.color.color_FFFDC613, R.color.color_FF0000FD, R.color.color_FF000000, R.color.color_FFF8E0E0,
                    R.color.color_FFF8F8D8, R.color.color_FFE0E4F8},    // UK
            {R.color.color_FFFDC613, R.color.color_FF1AC41A, R.color.color_FFFD0000, R.color.color_FF0000FD, R.color.color_FFF8F8D8,
                    R.color.color_FFE0F8E0, R.color.color_FFF8E0E0}     // CHINA
    };

    /**
     * Indexed as [topology state value][standard state value][slot]: 11 topology blocks × 5
     * standards × 4 slots (device, voltage, current, neutral current). R.drawable.empty fills the
     * neutral slot where no neutral diagram exists. Only WYE, Split Single and WYE Balanced have
     * one. A new topology needs a block at its state-value position with all five standard rows.
     */
    private int mConfigurationDiagramms[][][] = new int[][][]{
            {   // Single Phase
                    {R.drawable.fc173x_device_3xu_4xi_us, R.drawable.fc173x_1ph_us_v, R.drawable.fc173x_1ph_us, R.drawable.empty},                      // USA
                    {R.drawable.fc173x_device_3xu_4xi_ca, R.drawable.fc173x_1ph_ca_v, R.drawable.fc173x_1ph_ca, R.drawable.empty},                      // CAN
                    {R.drawable.fc173x_device_3xu_4xi_eu, R.drawable.fc173x_1ph_eu_v, R.drawable.fc173x_1ph_eu, R.drawable.empty},                      // EU
                    {R.drawable.fc173x_device_3xu_4xi_uk, R.drawable.fc173x_1ph_uk_v, R.drawable.fc173x_1ph_uk, R.drawable.empty},                      // UK
                    {R.drawable.fc173x_device_3xu_4xi_cn, R.drawable.fc173x_1ph_cn_v, R.drawable.fc173x_1ph_cn, R.drawable.empty}                       // China
            },{ // WYE
                    {R.drawable.fc173x_device_3xu_4xi_us, R.drawable.fc173x_wye_us_v, R.drawable.fc173x_wye_us, R.drawable.fc173x_wye_us_in},            // USA
                    {R.drawable.fc173x_device_3xu_4xi_ca, R.drawable.fc173x_wye_ca_v, R.drawable.fc173x_wye_ca, R.drawable.fc173x_wye_ca_in},            // CAN
                    {R.drawable.fc173x_device_3xu_4xi_eu, R.drawable.fc173x_wye_eu_v, R.drawable.fc173x_wye_eu, R.drawable.fc173x_wye_eu_in},            // EU
                    {R.drawable.fc173x_device_3xu_4xi_uk, R.drawable.fc173x_wye_uk_v, R.drawable.fc173x_wye_uk, R.drawable.fc173x_wye_uk_in},            // UK
                    {R.drawable.fc173x_device_3xu_4xi_cn, R.drawable.fc173x_wye_cn_v, R.drawable.fc173x_wye_cn, R.drawable.fc173x_wye_cn_in}             // China
            },{ // Delta
                    {R.drawable.fc173x_device_3xu_4xi_us, R.drawable.fc173x_delta_us_v, R.drawable.fc173x_delta_us, R.drawable.empty},                  // USA
                    {R.drawable.fc173x_device_3xu_4xi_ca, R.drawable.fc173x_delta_ca_v, R.drawable.fc173x_delta_ca, R.drawable.empty},                  // CAN
                    {R.drawable.fc173x_device_3xu_4xi_eu, R.drawable.fc173x_delta_eu_v, R.drawable.fc173x_delta_eu, R.drawable.empty},                  // EU
                    {R.drawable.fc173x_device_3xu_4xi_uk, R.drawable.fc173x_delta_uk_v, R.drawable.fc173x_delta_uk, R.drawable.empty},                  // UK
                    {R.drawable.fc173x_device_3xu_4xi_cn, R.drawable.fc173x_delta_cn_v, R.drawable.fc173x_delta_cn, R.drawable.empty}                   // China
            },{ // Split Single
                    {R.drawable.fc173x_device_3xu_4xi_us, R.drawable.fc173x_split_us_v, R.drawable.fc173x_split_us, R.drawable.fc173x_split_us_in},      // USA
                    {R.drawable.fc173x_device_3xu_4xi_ca, R.drawable.fc173x_split_ca_v, R.drawable.fc173x_split_ca, R.drawable.fc173x_split_ca_in},      // CAN
                    {R.drawable.fc173x_device_3xu_4xi_eu, R.drawable.fc173x_split_eu_v, R.drawable.fc173x_split_eu, R.drawable.fc173x_split_eu_in},      // EU
                    {R.drawable.fc173x_device_3xu_4xi_uk, R.drawable.fc173x_split_uk_v, R.drawable.fc173x_split_uk, R.drawable.fc173x_split_uk_in},      // UK
                    {R.drawable.fc173x_device_3xu_4xi_cn, R.drawable.fc173x_split_cn_v, R.drawable.fc173x_split_cn, R.drawable.fc173x_split_cn_in}       // China
            },{ // Single Phase IT
                    {R.drawable.fc173x_device_3xu_4xi_us, R.drawable.fc173x_1ph_it_us_v, R.drawable.fc173x_1ph_it_us, R.drawable.empty},                  // USA
                    {R.drawable.fc173x_device_3xu_4xi_ca, R.drawable.fc173x_1ph_it_ca_v, R.drawable.fc173x_1ph_it_ca, R.drawable.empty},                  // CAN
                    {R.drawable.fc173x_device_3xu_4xi_eu, R.drawable.fc173x_1ph_it_eu_v, R.drawable.fc173x_1ph_it_eu, R.drawable.empty},                  // EU
                    {R.drawable.fc173x_device_3xu_4xi_uk, R.drawable.fc173x_1ph_it_uk_v, R.drawable.fc173x_1ph_it_uk, R.drawable.empty},                  // UK
                    {R.drawable.fc173x_device_3xu_4xi_cn, R.drawable.fc173x_1ph_it_cn_v, R.drawable.fc173x_1ph_it_cn, R.drawable.empty}                   // China
            },{ // WYE IT
                    {R.drawable.fc173x_device_3xu_4xi_us, R.drawable.fc173x_wye_it_us_v, R.drawable.fc173x_wye_it_us, R.drawable.empty},                // USA
                    {R.drawable.fc173x_device_3xu_4xi_ca, R.drawable.fc173x_wye_it_ca_v, R.drawable.fc173x_wye_it_ca, R.drawable.empty},                // CAN
                    {R.drawable.fc173x_device_3xu_4xi_eu, R.drawable.fc173x_wye_it_eu_v, R.drawable.fc173x_wye_it_eu, R.drawable.empty},                // EU
                    {R.drawable.fc173x_device_3xu_4xi_uk, R.drawable.fc173x_wye_it_uk_v, R.drawable.fc173x_wye_it_uk, R.drawable.empty},                // UK
                    {R.drawable.fc173x_device_3xu_4xi_cn, R.drawable.fc173x_wye_it_cn_v, R.drawable.fc173x_wye_it_cn, R.drawable.empty}                 // China
            },{ // High Leg Delta
                    {R.drawable.fc173x_device_3xu_4xi_us, R.drawable.fc173x_high_leg_delta_us_v, R.drawable.fc173x_high_leg_delta_us, R.drawable.empty},// USA
                    {R.drawable.fc173x_device_3xu_4xi_ca, R.drawable.fc173x_high_leg_delta_ca_v, R.drawable.fc173x_high_leg_delta_ca, R.drawable.empty},// CAN
                    {R.drawable.fc173x_device_3xu_4xi_eu, R.drawable.fc173x_high_leg_delta_eu_v, R.drawable.fc173x_high_leg_delta_eu, R.drawable.empty},// EU
                    {R.drawable.fc173x_device_3xu_4xi_uk, R.drawable.fc173x_high_leg_delta_uk_v, R.drawable.fc173x_high_leg_delta_uk, R.drawable.empty},// UK
                    {R.drawable.fc173x_device_3xu_4xi_cn, R.drawable.fc173x_high_leg_delta_cn_v, R.drawable.fc173x_high_leg_delta_cn, R.drawable.empty},// China
            },{ // Delta Open Leg
                    {R.drawable.fc173x_device_3xu_4xi_us, R.drawable.fc173x_delta_ol_us_v, R.drawable.fc173x_delta_ol_us, R.drawable.empty},            // USA
                    {R.drawable.fc173x_device_3xu_4xi_ca, R.drawable.fc173x_delta_ol_ca_v, R.drawable.fc173x_delta_ol_ca, R.drawable.empty},            // CAN
                    {R.drawable.fc173x_device_3xu_4xi_eu, R.drawable.fc173x_delta_ol_eu_v, R.drawable.fc173x_delta_ol_eu, R.drawable.empty},            // EU
                    {R.drawable.fc173x_device_3xu_4xi_uk, R.drawable.fc173x_delta_ol_uk_v, R.drawable.fc173x_delta_ol_uk, R.drawable.empty},            // UK
                    {R.drawable.fc173x_device_3xu_4xi_cn, R.drawable.fc173x_delta_ol_cn_v, R.drawable.fc173x_delta_ol_cn, R.drawable.empty}             // China
            },{ // Aron
                    {R.drawable.fc173x_device_3xu_4xi_us, R.drawable.fc173x_aron_us_v, R.drawable.fc173x_aron_us, R.drawable.empty},      // USA
                    {R.drawable.fc173x_device_3xu_4xi_ca, R.drawable.fc173x_aron_ca_v, R.drawable.fc173x_aron_ca, R.drawable.empty},      // CAN
                    {R.drawable.fc173x_device_3xu_4xi_eu, R.drawable.fc173x_aron_eu_v, R.drawable.fc173x_aron_eu, R.drawable.empty},      // EU
                    {R.drawable.fc173x_device_3xu_4xi_uk, R.drawable.fc173x_aron_uk_v, R.drawable.fc173x_aron_uk, R.drawable.empty},      // UK
                    {R.drawable.fc173x_device_3xu_4xi_cn, R.drawable.fc173x_aron_cn_v, R.drawable.fc173x_aron_cn, R.drawable.empty}       // China
            },{ // WYE Balanced
                    {R.drawable.fc173x_device_3xu_4xi_us, R.drawable.fc173x_wye_bal_us_v, R.drawable.fc173x_wye_bal_us, R.drawable.fc173x_wye_bal_us_in},            // USA
                    {R.drawable.fc173x_device_3xu_4xi_ca, R.drawable.fc173x_wye_bal_ca_v, R.drawable.fc173x_wye_bal_ca, R.drawable.fc173x_wye_bal_ca_in},            // CAN
                    {R.drawable.fc173x_device_3xu_4xi_eu, R.drawable.fc173x_wye_bal_eu_v, R.drawable.fc173x_wye_bal_eu, R.drawable.fc173x_wye_bal_eu_in},            // EU
                    {R.drawable.fc173x_device_3xu_4xi_uk, R.drawable.fc173x_wye_bal_uk_v, R.drawable.fc173x_wye_bal_uk, R.drawable.fc173x_wye_bal_uk_in},            // UK
                    {R.drawable.fc173x_device_3xu_4xi_cn, R.drawable.fc173x_wye_bal_cn_v, R.drawable.fc173x_wye_bal_cn, R.drawable.fc173x_wye_bal_cn_in}             // China
            },{ // Delta Balanced
                    {R.drawable.fc173x_device_3xu_4xi_us, R.drawable.fc173x_delta_bal_us_v, R.drawable.fc173x_delta_bal_us, R.drawable.empty},                  // USA
                    {R.drawable.fc173x_device_3xu_4xi_ca, R.drawable.fc173x_delta_bal_ca_v, R.drawable.fc173x_delta_bal_ca, R.drawable.empty},                  // CAN
                    {R.drawable.fc173x_device_3xu_4xi_eu, R.drawable.fc173x_delta_bal_eu_v, R.drawable.fc173x_delta_bal_eu, R.drawable.empty},                  // EU
                    {R.drawable.fc173x_device_3xu_4xi_uk, R.drawable.fc173x_delta_bal_uk_v, R.drawable.fc173x_delta_bal_uk, R.drawable.empty},                  // UK
                    {R.drawable.fc173x_device_3xu_4xi_cn, R.drawable.fc173x_delta_bal_cn_v, R.drawable.fc173x_delta_bal_cn, R.drawable.empty}                   // China
            }};

    /**
     * Resolves every image and colour field once. Passing null for topology or phaseColorStandard
     * throws NullPointerException on the field access. A null studyType is not equal to
     * ENERGY_STUDY, so it is treated like a load study and gets an empty voltage image. Example:
     * LOAD_STUDY, WYE (state 1), UK (state 3) gives device fc173x_device_3xu_4xi_uk, voltage
     * empty, current fc173x_wye_uk, neutral fc173x_wye_uk_in, and colours from the UK row.
     */
    public Fc174xImageConfigurationDiagram(StudyTypes studyType, Topology topology, PhaseColorCodes phaseColorStandard) {

        // The device picture depends only on the standard, because every topology block holds the
        // same device drawable for a given standard.
        mPropertyImageDevice = mConfigurationDiagramms
                [topology.mStateValue][phaseColorStandard.mStateValue][INDEX_DEVICE];
        // Only energy studies show voltage wiring. For a load study the slot is replaced by the
        // empty drawable, even though the table holds a voltage diagram.
        mPropertyImageVolt = (studyType == StudyTypes.ENERGY_STUDY) ? mConfigurationDiagramms
                [topology.mStateValue][phaseColorStandard.mStateValue][INDEX_VOLT] : R.drawable.empty;
        mPropertyImageCurr = mConfigurationDiagramms
                [topology.mStateValue][phaseColorStandard.mStateValue][INDEX_CURRENT];
        // The empty drawable is returned unchanged when the topology has no neutral diagram, so
        // callers can set it without a null check.
        mPropertyImageCurrN = mConfigurationDiagramms
                [topology.mStateValue][phaseColorStandard.mStateValue][INDEX_CURRENT_N];

        // The slot constants are reused as column numbers 0 to 3. For EU (row 2), phase 1 gets
        // R.color.color_FF98442F and neutral gets R.color.color_FF0000FD.
        mPropertyColorPhase1 = mPhaseColors[phaseColorStandard.mStateValue][INDEX_DEVICE];
        mPropertyColorPhase2 = mPhaseColors[phaseColorStandard.mStateValue][INDEX_VOLT];
        mPropertyColorPhase3 = mPhaseColors[phaseColorStandard.mStateValue][INDEX_CURRENT];
        mPropertyColorPhaseN = mPhaseColors[phaseColorStandard.mStateValue][INDEX_CURRENT_N];

        // Columns 4 to 6 hold the pale background shades that follow the three phase colours. For
        // USA these are R.color.color_FFD8DCD8, R.color.color_FFF8E0E0 and R.color.color_FFE0E4F8.
        mBackgroundColorPhase1 = mPhaseColors[phaseColorStandard.mStateValue][4];
        mBackgroundColorPhase2 = mPhaseColors[phaseColorStandard.mStateValue][5];
        mBackgroundColorPhase3 = mPhaseColors[phaseColorStandard.mStateValue][6];
    }
}
