/*
 * Wraps the gateway's sensor REST endpoints in RxJava sources. Each public method checks its
 * arguments, gets the API proxy from getClient, and returns that proxy's call subscribed on the io
 * scheduler, or an error source when no proxy is available. All methods share one cached
 * RestClient in mClient, which getClient rebuilds when the gateway address from NetworkUtils
 * changes or a different read timeout is asked for. Nothing is sent until the returned source is
 * subscribed, but the argument checks and the client lookup run at call time.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import android.content.Context;
import android.text.TextUtils;

import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorData;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorReadingData;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensors;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.SensorBatteryResponse;
import com.syrirel.util.NetworkUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.InetSocketAddress;
import java.security.InvalidParameterException;
import java.util.concurrent.TimeUnit;

class FlukeGWSensorClient {

    private static final String TAG = FlukeGWSensorClient.class.getSimpleName();

    /**
     * 20 seconds in milliseconds (20000). getClient() passes this value, and getClient(long)
     * compares it as-is with mClient.getReadTimeout(), so both must use the same unit.
     */
    private static final int STANDARD_READ_TIMEOUT = (int)TimeUnit.SECONDS.toMillis(20L);

    private final Context mContext;

    /**
     * Cached REST client shared by every request method; getClient(long) replaces it but never
     * sets it back to null.
     */
    private RestClient mClient;

    FlukeGWSensorClient(final Context context) {
        mContext = context;
    }

    public Maybe<FlukeSensorData.BatteryLevel> getSensorBattery(final String sensorId) {

        // Empty or null IDs throw here, synchronously, instead of arriving as an error through the
        // returned Maybe.
        if (TextUtils.isEmpty(sensorId)) {
            throw new InvalidParameterException("SensorId must not be empty or null");
        }

        // Built before the lookup but returned only when getClient yields null; it emits its error
        // only once subscribed.
        final Maybe<FlukeSensorData.BatteryLevel> maybeBatteryLevel
                = Maybe.error(new Throwable("Unable to create Retrofit client"));

        final RestAPISensor client = getClient();
        if (client == null) {
            return maybeBatteryLevel;
        }

        // Subscribing on the io scheduler runs the request off the caller's thread, and results
        // also arrive on an io thread unless the caller adds observeOn.
        return client
                .getSensorBattery(sensorId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SensorBatteryResponse, MaybeSource<FlukeSensorData.BatteryLevel>>() {
                    @Override
                    public MaybeSource<FlukeSensorData.BatteryLevel> apply(SensorBatteryResponse sensorBatteryResponse)
                            throws Exception {

                        // A response without a battery level completes the Maybe empty, because
                        // RxJava does not allow emitting null.
                        if (sensorBatteryResponse.getBatteryLevel() != null) {
                            return Maybe.just(sensorBatteryResponse.getBatteryLevel());

                        } else {
                            return Maybe.empty();

                        }
                    }
                });
    }

    public Single<FlukeSensorReadingData> getSensorReading(final String sensorId) {

        if (TextUtils.isEmpty(sensorId)) {
            throw new InvalidParameterException("SensorId must not be empty or null");
        }

        final Single<FlukeSensorReadingData> singleSensorReadingData
                = Single.error(new Throwable("Unable to create Retrofit client"));

        final RestAPISensor client = getClient();
        if (client == null) {
            return singleSensorReadingData;
        }

        return client
                .getSensorReading(sensorId)
                .subscribeOn(Schedulers.io());
    }

    public Single<FlukeSensors> getSensorList() {

        Single<FlukeSensors> result
                = Single.error(new Throwable("Unable to create Retrofit client"));

        RestAPISensor client = getClient();
        if(client == null) {
            return result;
        }

        return client.getSensorList()
                .subscribeOn(Schedulers.io());
    }

    public Completable renameSensor(final String sensorId, final String name) {

        if (TextUtils.isEmpty(sensorId)) {
            throw new InvalidParameterException("SensorId must not be empty or null");
        }

        if (TextUtils.isEmpty(name)) {
            throw new InvalidParameterException("Name must not be empty or null");
        }

        final Completable retVal = Completable.error(new Throwable("Unable to create Retrofit client"));

        final RestAPISensor client = getClient();
        if (client == null) {
            return retVal;
        }

        return client.postSensorName(sensorId, name).subscribeOn(Schedulers.io());
    }

    public Completable connectSensor(final String sensorId) {

        if (TextUtils.isEmpty(sensorId)) {
            throw new InvalidParameterException("SensorId must not be empty or null");
        }

        final Completable retVal = Completable.error(new Throwable("Unable to create Retrofit client"));

        final RestAPISensor client = getClient();
        if (client == null) {
            return retVal;
        }

        return client.postConnectSensor(sensorId).subscribeOn(Schedulers.io());
    }

    public Completable disconnectSensor(final String sensorId) {

        if (TextUtils.isEmpty(sensorId)) {
            throw new InvalidParameterException("SensorId must not be empty or null");
        }

        final Completable retVal = Completable.error(new Throwable("Unable to create Retrofit client"));

        final RestAPISensor client = getClient();
        if (client == null) {
            return retVal;
        }

        return client.postDisconnectSensor(sensorId).subscribeOn(Schedulers.io());
    }

    public Completable updateSensorIndicator(final String sensorId, final FlukeGWSensorsDevice.SensorIndicator sensorIndicator) {

        if (TextUtils.isEmpty(sensorId)) {
            throw new InvalidParameterException("SensorId must not be empty or null");
        }

        if (sensorIndicator == null) {
            throw new InvalidParameterException("Sensor indicator must not be null");
        }

        final Completable retVal = Completable.error(new Throwable("Unable to create Retrofit client"));

        final RestAPISensor client = getClient();
        if (client == null) {
            return retVal;
        }

        // toString() gives the wire string defined in SensorIndicator, so SLOWBLINK is sent as
        // "slow_blink".
        return client.postSensorIndicator(sensorId, sensorIndicator.toString()).subscribeOn(Schedulers.io());
    }

    /**
     * Always asks for the standard 20-second timeout, so a cached client built with any other
     * timeout is replaced here.
     */
    protected RestAPISensor getClient() {
        return getClient(STANDARD_READ_TIMEOUT);
    }

    protected RestAPISensor getClient(final long readTimeout) {

        // Looked up on every call so that a move to another gateway is noticed before the next
        // request.
        final InetSocketAddress gateway = NetworkUtils.getGateway(mContext);

        // If current client is non existent or its gateway is different or its readTimeout is
        // different, replace it with a newly constructed one
        if (mClient == null || NetworkUtils.gatewayChanged(gateway, mClient.getGateway())
                || readTimeout != mClient.getReadTimeout()) {

            // Example: a call with 20000 followed by one with 5000 rebuilds the client, and the
            // next standard call rebuilds it again, so alternating timeouts never reuse the cached
            // client.
            mClient = new RestClient(RestAPISensor.class, mContext, gateway, readTimeout);
        }

        // The cast relies on the client having been built with RestAPISensor.class above; the
        // request methods treat a null service as failure to build the client.
        return (RestAPISensor)mClient.getApiService();
    }

}
