package fluke.com.flukewifisdk;

public final class R
{
    private R() {}

    public static final class raw
    {
        private raw() {}

        public static final int cameraipconfig = 2131689472;
        public static final int fluke_corporation_root = 2131689475;
        public static final int fluke_power_quality_device_intermediate = 2131689476;
        public static final int fluke_power_quality_device_intermediate_old = 2131689477;
    }

    public static final class string
    {
        private string() {}

        public static final int app_name = 2131755242;
        public static final int power_logger_study_type_energy = 2131757817;
        public static final int power_logger_study_type_load = 2131757818;
        public static final int power_logger_study_type_unknown = 2131757819;
        public static final int power_logger_topology_single_phase = 2131757820;
        public static final int power_logger_topology_single_phase_it = 2131757821;
        public static final int power_logger_topology_split_phase = 2131757822;
        public static final int power_logger_topology_three_phase_delta = 2131757823;
        public static final int power_logger_topology_three_phase_delta_balanced = 2131757824;
        public static final int power_logger_topology_three_phase_delta_open_leg = 2131757825;
        public static final int power_logger_topology_three_phase_high_leg_delta = 2131757826;
        public static final int power_logger_topology_three_phase_two_element_delta = 2131757827;
        public static final int power_logger_topology_three_phase_whe = 2131757828;
        public static final int power_logger_topology_three_phase_whe_balanced = 2131757829;
        public static final int power_logger_topology_three_phase_whe_it = 2131757830;
    }
}
