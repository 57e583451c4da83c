/*
 * Builds Retrofit REST clients for instruments reached over Wi‑Fi. Each client gets its own OkHttp
 * client with a 60 second connect timeout and retry on connection failure. ClientFactory and
 * clientFactoryFor174x decode responses through PresenceDetectConverter, which picks a decoder
 * from the response MIME type. clientFactoryFor173x keeps Retrofit's default converter and instead
 * turns error bodies into FLKFluke173xWebException. clientFactoryFor174x also loads two CA
 * certificates into the static fields that hostnameVerifier reads, builds a TLS socket factory
 * that trusts them, and adds fixed headers to every request through mRequestInterceptor.
 */
package fluke.com.flukewifisdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import fluke.com.flukewifisdk.device.FlukeGeminiImagerDevice;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xWebException;
import fluke.com.flukewifisdk.util.FlukeFileUtils;
import fluke.com.flukewifisdk.util.FlukeUnderscoreFieldNamingStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.io.IOUtils;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class FlukeInstrumentPresent
{
    private static final String TAG = FlukeInstrumentPresent.class.getSimpleName();

    /**
     * The value is in milliseconds, so 60 seconds. All three factories use it as the connect
     * timeout, and clientFactoryFor174x also uses it as the read timeout.
     */
    private static final int CONNECT_TIMEOUT = 60000;

    //These have to be populated before use
    private static Certificate mCertNew;
    private static Certificate mCertOld;


    /**
     * Returns a proxy that implements the Retrofit interface server, with its base URL taken from
     * FlukeNetworkUtils.instrumentUrl(endpoint). A new OkHttpClient is configured on every call.
     */
    public static <T> T ClientFactory(String endpoint, Class<T> server )
    {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setRetryOnConnectionFailure(true);

        // The same Gson instance goes to the wrapper as well as to GsonConverter, so the wrapper's
        // text/html branch parses with the same field naming as the JSON branch.
        Gson gson = new GsonBuilder().setFieldNamingStrategy(new FlukeUnderscoreFieldNamingStrategy()).create();
        GsonConverter gsonConverter = new GsonConverter(gson);

        RestAdapter retrofit = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint(fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl(endpoint))
                .setConverter(new PresenceDetectConverter(gson, gsonConverter))
                .setClient(new OkClient(okHttpClient))
                .build();

        return retrofit.create(server);
    }
    //--------------------------------------------------------------------------
    public static <T> T clientFactoryFor173x( String endpoint, Class<T> server)
    {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setRetryOnConnectionFailure(true);

        RestAdapter retrofit = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint(fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl(endpoint))
                .setClient(new OkClient(okHttpClient))
                .setErrorHandler(new ErrorHandler()
                                 {
                                     @Override
                                     public Throwable handleError(RetrofitError retrofitError)
                                     {
                                         try
                                         {
                                             // getBodyAs decodes the error response with the
                                             // adapter's converter. When that yields an
                                             // FLKFluke173xWebException, it replaces the
                                             // RetrofitError as the call's failure, so callers get
                                             // the instrument's own error object.
                                             FLKFluke173xWebException errorObject = (FLKFluke173xWebException)retrofitError.getBodyAs(FLKFluke173xWebException.class);
                                             if (errorObject != null)
                                                 return errorObject;
                                         }
                                         catch(Exception ex)
                                         {
                                             FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Error converting Retrofit error: " + retrofitError + " body: " + retrofitError.getBody(), ex);
                                         }
                                         // Reached when the body decoded to null or when its
                                         // conversion threw; either way the caller sees the plain
                                         // RetrofitError.
                                         return retrofitError;
                                     }
                                 }
                )
                .build();

        return retrofit.create(server);
    }
    //--------------------------------------------------------------------------
    public static <T> T clientFactoryFor174x( String endpoint, Class<T> server)
    {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setRetryOnConnectionFailure(true);

        // Loading old CA
        InputStream inputStream = null;// Certificate resource, as an InputStream

        // The stream variable is reused for both resources, so the first stream is closed by hand
        // before reassignment. The finally block closes whichever stream is still held, including
        // the first one if parsing it threw.
        try
        {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            inputStream = FlukeFileUtils.getAppContext().getResources().openRawResource(R.raw.fluke_power_quality_device_intermediate_old);
            // Every call to this factory overwrites the static fields that hostnameVerifier checks
            // against.
            mCertOld = cf.generateCertificate(inputStream);
            inputStream.close();

            // Loading New CA
            inputStream = FlukeFileUtils.getAppContext().getResources().openRawResource(R.raw.fluke_power_quality_device_intermediate);
            mCertNew = cf.generateCertificate(inputStream);

            // Creating a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream and password initialises an empty store.
            // setCertificateEntry throws KeyStoreException on a store that was never loaded.
            keyStore.load(null, null);

            // The aliases must differ, because a second entry under the same alias would replace
            // the first and leave only one CA trusted.
            keyStore.setCertificateEntry("ca", mCertOld);
            keyStore.setCertificateEntry("debug", mCertNew);

            // Creating a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The resulting trust managers have only these two certificates as anchors, so a
            // server chaining to any other CA fails the handshake.
            tmf.init(keyStore);

            // Creating an SSLSocketFactory that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

            okHttpClient.setSslSocketFactory(sslContext.getSocketFactory());
            // If anything above throws, neither setter runs, and the client keeps OkHttp's default
            // socket factory and hostname verifier.
            okHttpClient.setHostnameVerifier(hostnameVerifier);
        }
        catch (Exception e)
        {
            // The failure is only logged; the factory still goes on to build and return a client.
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Exception in Certificate creation - ", e);
        }
        finally
        {
            if( null != inputStream )
                try { inputStream.close(); }
                catch (IOException e) { e.printStackTrace(); }
        }

        // serializeNulls writes null fields as explicit JSON nulls in request bodies instead of
        // dropping the keys.
        Gson gson = new GsonBuilder().setFieldNamingStrategy(new FlukeUnderscoreFieldNamingStrategy()).
                serializeNulls().create();
        GsonConverter gsonConverter = new GsonConverter(gson);

        RestAdapter.Builder builder = new  RestAdapter.Builder();

        builder.setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .setEndpoint(fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl(endpoint))
                .setConverter(new PresenceDetectConverter(gson, gsonConverter))
                .setRequestInterceptor(mRequestInterceptor)
                .setErrorHandler(new ErrorHandler()
                                 {
                                     // The RetrofitError passes through unchanged, so callers keep
                                     // access to its status and body.
                                     @Override public Throwable handleError(RetrofitError cause)
                                     {
                                         return cause;
                                     }
                                 }
                );


        RestAdapter retrofit = builder.build();
        return retrofit.create( server );
    }

    /**
     * intercept runs for each request, so the token is read from FlukeFileUtils at send time. A
     * changed token therefore applies to the next call without rebuilding the client.
     */
    private static final RequestInterceptor mRequestInterceptor =
            new RequestInterceptor()
            {
                @Override
                public void intercept(RequestFacade request)
                {
                    request.addHeader("Authorization", "Basic " + FlukeFileUtils.getAuthToken());
                    request.addHeader("Accept", "application/json");
                    request.addHeader("Keep-Template-Uuid", "yes");
                }
            };

    // Accepts the peer when its certificate is signed by either the old or the new CA
    private static HostnameVerifier hostnameVerifier = new HostnameVerifier()
    {
        @Override
        public boolean verify(String hostname, SSLSession session)
        {
            // Both flags start true. When the old CA's key verifies the peer certificate, the new
            // CA is never tried and the result is true; only a failed old check leads to the new
            // one.
            boolean verifiedOld = true;
            boolean verifiedNew = true;
            {
                try
                {
                    // verify throws unless the peer's first certificate was signed with the
                    // matching CA key. A still-null certificate field throws NullPointerException,
                    // which lands in the same catch and counts as no match.
                    session.getPeerCertificates()[ 0 ].verify( mCertOld.getPublicKey());
                }
                catch (Exception e)
                {
                    verifiedOld = false;
                    try
                    {
                        session.getPeerCertificates()[ 0 ].verify( mCertNew.getPublicKey());
                    }
                    catch (Exception e1)
                    {
                        // Example: a certificate signed by neither CA leaves both flags false, so
                        // the connection is refused.
                        verifiedNew = false;
                    }
                }
            }

            return verifiedOld || verifiedNew;
        }
    };
    //--------------------------------------------------------------------------
    private static class PresenceDetectConverter implements Converter
    {
        private GsonConverter mConverter;
        private Gson          mGson;
        //----------------------------------------------------------------------
        PresenceDetectConverter(Gson pGson, GsonConverter pConverter)
        {
            mConverter = pConverter;
            mGson = pGson;
        }

        @Override
        public Object fromBody(TypedInput pBody, Type pType) throws ConversionException
        {
            Object result = null;
            // Read failures are logged, then rethrown wrapped in ConversionException.
            try
            {
                // startsWith lets values such as "application/json; charset=utf-8" reach Gson. The
                // two text branches need an exact match, so "text/plain; charset=utf-8", and any
                // other type, skips every branch and returns null.
                if( pBody.mimeType().startsWith("application/json") )
                    result = mConverter.fromBody(pBody, pType);
                else if( pBody.mimeType().equals("text/plain") )
                    result = IOUtils.toString(pBody.in());
                else if( pBody.mimeType().equals("text/html") )
                {
                    String configText = IOUtils.toString(pBody.in());

                    // An HTML page instead of JSON yields null
                    if(configText.startsWith("<!DOCTYPE html>"))
                        return null;

                    // A text/html body that is not a page is parsed into CameraInfo, whatever type
                    // pType requests; the text/plain branch likewise always returns a String.
                    result = mGson.fromJson( configText, FlukeGeminiImagerDevice.CameraInfo.class );
                }
                return result;
            }
            catch( IOException ioex) { FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, ioex.getLocalizedMessage(), ioex); throw new ConversionException(ioex); }
        }

        @Override
        public TypedOutput toBody(Object pObject)
        {
            // Requests are encoded with the same Gson settings that the factory built.
            return mConverter.toBody(pObject);
        }
    }
}
