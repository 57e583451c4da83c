/*
 * Builds Retrofit service proxies aimed at the device at the current gateway address, and decodes
 * their replies by content type so that one interface can receive JSON objects, plain text or a
 * camera status. ClientFactory sets up an OkHttp client and a RestAdapter on each call.
 * PresenceDetectConverter turns each response body into an object before it reaches the caller's
 * method.
 */
package com.syrirel.deviceService.Fluke173x;

import android.content.Context;

import com.syrirel.deviceService.BaseWifiDeviceScanner;
import com.syrirel.is2reader.domain.GeminiImagerDevice;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class InstrumentPresent {

    private static final int CONNECT_TIMEOUT = 10000;

    /**
     * Each call makes a fresh OkHttpClient and RestAdapter and looks up the gateway through
     * scanner at that moment, so a proxy keeps the address it was built with.
     */
    static public <T> T ClientFactory(Context context, BaseWifiDeviceScanner scanner, Class<T> clazzType) {

        OkHttpClient mOKHttpClient = new OkHttpClient();
        // Connect attempts give up after 10,000 ms; with retry on connection failure, OkHttp may
        // repeat a failed connect itself before reporting an error.
        mOKHttpClient.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        mOKHttpClient.setRetryOnConnectionFailure(true);

        Converter converter = new PresenceDetectConverter();

        retrofit.RestAdapter.Builder builder = new retrofit.RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl("http://" + scanner.getGateway(context).getHostAddress()))
                .setConverter(converter)
                .setClient(new OkClient(mOKHttpClient));

        retrofit.RestAdapter adapter = builder.build();
        T t = adapter.create(clazzType);

        return t;
    }

    private static class PresenceDetectConverter implements Converter {

        private final Gson mGson;
        private final GsonConverter mConverter;

        PresenceDetectConverter() {
            mGson = new Gson();
            mConverter = new GsonConverter(mGson);
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            try {
                // deal with different types of server returns
                // its a json type, string, html Gemini Status, not present the rest is error
                // the mimetypes may not have the correct strings

                if (body.mimeType().startsWith("application/json")) {
                    // The prefix test lets types with parameters, such as application/json;
                    // charset=utf-8, still reach Gson, which builds the type the method declared.
                    return mConverter.fromBody(body, type);
                }
                // Exact match only: text/plain with a charset parameter fails this test and the
                // next one, and ends in a null result.
                if (body.mimeType().equals("text/plain")) {
                    return IOUtils.toString(body.in());
                }
                if (body.mimeType().equals("text/html")) {
                    String html = IOUtils.toString(body.in());
                    // a full HTML page is not a camera status
                    if (!html.startsWith("<!DOCTYPE html>")) {
                        // A body labelled text/html that is not a full page is parsed as JSON into
                        // GeminiImagerDevice.CameraInfo, whatever type the method declared; a full
                        // page falls through to null.
                        return mGson.fromJson(html, GeminiImagerDevice.CameraInfo.class);
                    }
                }
            } catch (IOException ex) {
                // Read failures are recorded and rethrown as ConversionException, which Retrofit
                // hands to the caller as a conversion error.
                DeviceServiceFirebaseCrashlyticsUtil.recordException(ex);
                throw new ConversionException(ex);
            }
            return null;
        }

        @Override
        public TypedOutput toBody(Object object) {
            // Always returns null, so this converter serializes nothing sent to the device.
            return null;
        }
    }
}
