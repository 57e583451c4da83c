/*
 * Adapts Retrofit callbacks to two hooks. Successful HTTP responses go to onSuccess, while non-2xx
 * responses and transport failures are turned into Error objects and passed to onFail.
 */
package com.bratavio.sdk.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

abstract class BluzoneCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            onFail(errorForResponse(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(errorForThrowable(t));
    }

    abstract void onSuccess(Response<T> response);

    abstract void onFail(Error error);

    private Error errorForResponse(Response<T> response) {
        Error error = new Error(response.raw().message(), response.raw().code());

        // For status 480, the code is replaced by the number after the last underscore of the JSON
        // body's type field, then 50000 is added. For example, type "x_12" gives 50012, and a body
        // that cannot be parsed keeps 480, giving 50480. The message then comes from the
        // X-BZ-ErrorMessage header.
        if (error.getCode() == 480) {
            if (response.errorBody() != null) {

                try {
                    JsonElement element = new JsonParser().parse(response.errorBody().string());
                    JsonObject object = element.getAsJsonObject();
                    String tokens[] = object.get("type").getAsString().split("_");
                    try {
                        int code = Integer.parseInt(tokens[tokens.length - 1]);
                        error.setCode(code);
                    } catch (Exception e) {
                        Logger.i("client", "could not get a extra error code");
                    }
                } catch (Exception e) {
                    Logger.i("client", "Could not parse Error JSON");
                }

            }
            error.setCode(error.getCode() + 50000);
            error.setMessage(response.headers().get("X-BZ-ErrorMessage"));

        }

        // A generic server message is swapped for a user-facing retry message; the match ignores
        // case.
        if ("Server Error".equalsIgnoreCase(error.getMessage())) {
            error.setMessage("Oops, something has gone wrong. Please try again.");
        }

        return error;
    }

    private Error errorForThrowable(Throwable t) {
        // Transport failures carry code -1 and the throwable's message.
        return new Error(t.getMessage(), -1);
    }
}
