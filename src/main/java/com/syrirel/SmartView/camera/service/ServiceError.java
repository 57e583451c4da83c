package com.syrirel.SmartView.camera.service;

/**
 * Why a service request failed, handed to ServiceCallback.failure.
 */
public class ServiceError
{
    private final String mMessage;

    public ServiceError(String message)
    {
        this.mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "ServiceError: " + mMessage;
    }
}
