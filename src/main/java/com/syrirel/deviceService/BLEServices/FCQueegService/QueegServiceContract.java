package com.syrirel.deviceService.BLEServices.FCQueegService;

import android.os.RemoteException;

import rx.Observable;

public interface QueegServiceContract {
    /**
     * Emits the download progress as a percentage.
     * @return progress value
     */
    Observable<Float> getProgress();

    /**
     * Will return the memory size of the header avro data on the device.
     * @return memory size available to download.
     */
    Observable<Integer> getMemorySizeOfHeaderAvro();

    /**
     * Will return the memory size available to download the avro project file of the device.
     * @param projectName - Project name, used in the saved file name.
     * @param projectCode - Project code, sent to the device and used in the saved file name.
     * @return memory size available to download.
     */
    Observable<Integer> getMemorySizeOfProjectAvro(String projectName, String projectCode);

    /**
     * Will download the avro file into a buffer of the given size and save it.
     * @param bufferSize- size of buffer required
     * @return path of the saved avro file
     */
    Observable<String> downloadBufferData(int bufferSize) throws RemoteException;

    /**
     * Method for cancelling/stopping download of avro file.
     */
    void cancelDownload();

}
