package fluke.com.flukewifisdk.interfaces;

import retrofit.RetrofitError;

/**
 * The error handed to a failure callback: a message, and the Retrofit error behind it when the
 * failure came from a request.
 */
public class CallbackError {

    private final String mMessage;
    private RetrofitError mError;

    public CallbackError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public RetrofitError getError() {
        return mError;
    }

    public void setError(RetrofitError error) {
        mError = error;
    }
}
