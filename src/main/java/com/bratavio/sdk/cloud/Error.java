/*
 * Carries a message and an integer code for a failed request; the setters are package-private, so
 * only code in this package can change an error after it is built.
 */
package com.bratavio.sdk.cloud;

public class Error {

    int mCode;

    String mMessage;

    public Error(String message, int code) {
        this.mMessage = message;
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    void setCode(int code) {
        this.mCode = code;
    }

    void setMessage(String message) {
        this.mMessage = message;
    }

    @Override
    public String toString() {
        return "Error{" + "mMessage='" + mMessage + '\'' + ", mCode=" + mCode + '}';
    }
}
