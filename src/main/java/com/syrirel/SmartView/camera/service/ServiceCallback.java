/*
 * Receives a service result as typed data on success or as a ServiceError on failure.
 */
package com.syrirel.SmartView.camera.service;

public interface ServiceCallback<T>
{

    void success(T data);

    void failure(ServiceError error);

}
