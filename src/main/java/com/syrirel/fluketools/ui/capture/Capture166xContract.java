/*
 * Declares the view and presenter roles for 166x capture: the view receives status, configuration,
 * result-availability, stored-result, record and reading updates from the tester, while the
 * presenter is only asked to refresh and to clean up.
 */
package com.syrirel.fluketools.ui.capture;

import com.syrirel.deviceService.Fluke166x.FlukeMFTReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultAvailabilityStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecordsData;
import com.syrirel.deviceService.Fluke166x.FlukeMFTStatus;
import com.syrirel.deviceService.Fluke166x.FlukeMFTTestConfiguration;

public interface Capture166xContract {
    /**
     * Each method takes one kind of update from the device service.
     */
    interface View {
        void updateStatus(FlukeMFTStatus mftStatus);
        void updateTestConfiguration(FlukeMFTTestConfiguration configuration);
        void updateResultsAvailabilityStatus(FlukeMFTResultAvailabilityStatus availabilityStatus);
        void updateStoredResultsAvailable(boolean storedResultsAvailable);
        void updateResultsRecords(FlukeMFTResultsRecordsData resultsRecordsData);
        void updateReading(FlukeMFTReading mftReading);
    }

    interface Presenter {
        void refresh();
        void cleanup();
    }
}
