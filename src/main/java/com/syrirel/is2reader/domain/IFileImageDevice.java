package com.syrirel.is2reader.domain;

import com.syrirel.receivers.DownloadResultReceiver;

import rx.Observable;

/**
 * The purpose of this interface is to hide the differences of the behaviour for
 * different devices and their protocols.
 */
public interface IFileImageDevice {
    /**
     * Get all image files that are located on the device for the given directory.
     * @param directory the directory (part of the path) to get files deeper
     * @return the observable that emits every file from the device
     */
    Observable<? extends IS2File> getAllFiles(String directory);

    /**
     * Returns whether files that are located on the device have changed
     * @return whether files changed
     */
    Observable<Boolean> haveFilesChanged();


    /**
     * Will download the file contents depending on the mode. The particular behaviour
     * and implementation for getting the file differ from the device to device and its protocol.
     * @param file the instance of IS2File that represents the accessible file
     * @param resultReceiver download receiver for progress updates
     * @param mode download mode
     * @return the observable instance that emit contents of the file in the byte array
     */
    Observable<byte[]> downloadFile(IS2File file, DownloadResultReceiver resultReceiver, int mode);

    /**
     * Will download file according to the extended path.
     * @param extendedPath extended path to the file
     * @param resultReceiver download receiver for progress updates
     * @param mode download mode
     * @return the observable instance that emit contents of the file in the byte array
     */
    Observable<byte[]> downloadFile(String extendedPath, DownloadResultReceiver resultReceiver, int mode);
}
