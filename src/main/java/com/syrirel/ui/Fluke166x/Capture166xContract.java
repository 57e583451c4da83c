/*
 * Declares the two sides of the capture screen for a 166x device. The view takes status, test
 * configuration, result availability, live readings, the stored-results flag and parsed result
 * records. The presenter offers refresh and cleanup.
 */
package com.syrirel.ui.Fluke166x;

import com.syrirel.deviceService.Fluke166x.FlukeMFTReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultAvailabilityStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecordsData;
import com.syrirel.deviceService.Fluke166x.FlukeMFTStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;

public interface Capture166xContract {
    interface View {

        void updateStatus(FlukeMFTStatus status);
        void updateTestConfiguration(FlukeMFTTestConfiguration testConfiguration);
        void updateResultsAvailabilityStatus(FlukeMFTResultAvailabilityStatus resultAvailabilityStatus);
        void updateReading(FlukeMFTReading reading);
        void updateStoredResultsAvailable(boolean storedResultsAvailable);
        void updateResultsRecords(FlukeMFTResultsRecordsData results);
    }

    interface Presenter {
        /**
         * Must be called when the screen goes away so that the presenter's device streams stop
         * delivering to the view.
         */
        void cleanup();
        void refresh();
    }

}
