/*
 * Thin helpers over HttpURLConnection for JSON REST calls, plus connectivity and Wi-Fi checks.
 * Each request method opens a connection with 30-second connect and read timeouts, applies the
 * caller's headers (adding a User-Agent when absent) and then the optional credentials header.
 * getRequest, deleteRequest and request then go through handleResponse, which returns the
 * still-open connection for 200, 201 or 202 and otherwise disconnects and throws NetworkException.
 * makeStreamingConnection stops before sending, leaving the body and the response check to the
 * caller. The connectivity methods read the active network from ConnectivityManager, and
 * restoreWifiConnection switches back to a Wi-Fi configuration whose SSID was saved in
 * preferences.
 */
package com.syrirel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.syrirel.data.PrefsManager;
import com.syrirel.exceptions.NetworkException;
import com.syrirel.networkService.NetworkService;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpUtils {
	/*
	 * HTTP REST header values
	 */

	public static final String ACCEPT_LANGUAGE = "Accept-Language";
	public static final String CONTENT_TYPE = "Content-Type";
	public static final String CONTENT_TYPE_VALUE = "application/json";

	public static final String AUTHENTICATE = "Authenticate";
	public static String APPLICATION_JSON = "application/json";
	public static String AUTHORIZATION = "Authorization";
	public static final String CONTENT_LEN = "Content-Length";

	/*
	 * HTTP REST response values
	 */
	public static final int REST_OK = HttpURLConnection.HTTP_OK;
	public static final int REST_CREATED = HttpURLConnection.HTTP_CREATED;
	public static final int REST_ACCEPTED = HttpURLConnection.HTTP_ACCEPTED;
	public static final int REST_INTERNAL_ERROR = HttpURLConnection.HTTP_INTERNAL_ERROR;
	public static final int REST_NOT_IMPLEMENTED = HttpURLConnection.HTTP_NOT_IMPLEMENTED;
	public static final int REST_NOT_AUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED;
	public static final int REST_BAD_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST;
	public static final int REST_NOT_FOUND = HttpURLConnection.HTTP_NOT_FOUND;
	public static final int REST_CONFLICT = HttpURLConnection.HTTP_CONFLICT;
	public static final int REST_FORBIDDEN = HttpURLConnection.HTTP_FORBIDDEN;
	public static final int REST_SERVICE_UNAVAILABLE = HttpURLConnection.HTTP_UNAVAILABLE;

	public static final String REQUEST_STATUS = "status";
	public static final String REQUEST_STATUS_INCOMPATIBLE_CLIENT = "incompatibleClient";

	/**
	 * 30 × 1000 = 30000 ms, used as both the connect and the read timeout for every connection
	 * built here; the field is not final, so a change affects all connections opened afterwards.
	 */
	protected static int HTTP_TIMEOUT = 30 * 1000; // milliseconds

	/**
	 * Sends the credentials under the Authenticate header name, not Authorization, and null
	 * credentials add nothing. addRequestProperty appends, so an Authenticate value supplied in
	 * the caller's map is sent alongside this one.
	 */
	private static void applyCredentials(HttpURLConnection connection,
	                                     String credentials) {
		if (credentials != null) {
			connection.addRequestProperty(AUTHENTICATE, credentials);
		}
	}

	// Handle an error in opening the HTTP Connection
	private static HttpURLConnection handleResponse(HttpURLConnection connection,
	                                                String urlString)
			throws NetworkException, IOException {

		// getResponseCode sends the request if it has not gone out yet and blocks until the status
		// line arrives.
		int responseCode = connection.getResponseCode();

		// Check for valid response codes
		if (responseCode == HttpURLConnection.HTTP_OK
				|| responseCode == HttpURLConnection.HTTP_CREATED
				|| responseCode == HttpURLConnection.HTTP_ACCEPTED) {
			// The caller receives the open connection and is responsible for reading its body and
			// disconnecting it.
			return connection; // Return the connection
		} else {
			// We had a failure. Get error message
			String errorMessage = connection.getResponseMessage();

			// Try to parse the status from the error response body
			BufferedInputStream content = new BufferedInputStream(
					connection.getErrorStream());
			try {
				JsonFactory jsonFactory = new JsonFactory();
				// Scans the error body token by token; any read or parse failure falls to the
				// catch and keeps the HTTP reason phrase.
				JsonParser jp = jsonFactory.createJsonParser(content);

				while (jp.nextToken() != null) {
					if (!REQUEST_STATUS.equals(jp.getCurrentName()))
						// look only for status param
						continue;

					// Check for return val
					String serverMessage = jp.getValueAsString();
					// Only the value incompatibleClient replaces the reason phrase, and the scan
					// stops there; other status values are skipped and scanning goes on. Example:
					// a 409 with body {"status":"incompatibleClient"} throws NetworkException(url,
					// 409, "incompatibleClient").
					if (REQUEST_STATUS_INCOMPATIBLE_CLIENT.equals(serverMessage)) {
						errorMessage = serverMessage;
						break;
					}
				} // end while
			} catch (IOException e) {
				// Missing or unreadable body: keep the HTTP reason phrase
			} finally {
				// Close resources
				try {
					content.close();
				} catch (IOException e) {
					// nothing more to release from the stream
				}
				// The connection is disconnected on every failure path before NetworkException is
				// thrown.
				connection.disconnect();
			}

			throw new NetworkException(urlString, responseCode, errorMessage);
		}
	}

	private static void setHeaders(HttpURLConnection connection,
	                               Map<String, String> headerValues) {

		// Caller values are set with setRequestProperty, so they replace headers of the same name
		// set earlier, such as the Content-Type in request. headerValues must not be null.
		for (String key : headerValues.keySet()) {
			connection.setRequestProperty(key, headerValues.get(key));
		}

		// NetworkService's user agent is added only when the map lacks that exact key and the
		// service returns a non-null value.
		if (!headerValues.containsKey("User-Agent")) {
			String userAgent = NetworkService.getUserAgent();
			if (userAgent != null) {
				connection.setRequestProperty("User-Agent", userAgent);
			}
		}
	}

	/**
	 * Opens, configures and connects a GET. The result is either a connection with a 200, 201 or
	 * 202 response ready to read, or an exception.
	 */
	public static HttpURLConnection getRequest(String urlString,
	                                           String credentials, Map<String, String> headerValues)
			throws NetworkException, IOException {
		HttpURLConnection connection;
		URL url;

		url = new URL(urlString);
		connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("GET");
		connection.setConnectTimeout(HTTP_TIMEOUT);
		connection.setReadTimeout(HTTP_TIMEOUT);
		setHeaders(connection, headerValues);
		applyCredentials(connection, credentials);

		connection.connect(); // Initiate the connection

		return handleResponse(connection, urlString);
	}

	/**
	 * Follows the same sequence as getRequest but with DELETE; no body is written.
	 */
	public static HttpURLConnection deleteRequest(String urlString,
	                                              String credentials, Map<String, String> headerValues)
			throws NetworkException, IOException {
		HttpURLConnection connection;
		URL url;

		url = new URL(urlString);
		connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("DELETE");
		connection.setConnectTimeout(HTTP_TIMEOUT);
		connection.setReadTimeout(HTTP_TIMEOUT);
		setHeaders(connection, headerValues);
		applyCredentials(connection, credentials);

		connection.connect();

		return handleResponse(connection, urlString);
	}

	public static HttpURLConnection request(String method, String urlString,
	                                        String body, String credentials, Map<String, String> headerValues)
			throws NetworkException, IOException {
		HttpURLConnection connection;
		URL url;

		// Encoding first makes Content-Length a byte count rather than a character count: the body
		// {"a":"é"} is 9 characters but 10 UTF-8 bytes. A null body fails here, before any
		// connection is opened.
		byte[] jsonBytes = body.getBytes("UTF-8");

		url = new URL(urlString);
		connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod(method);
		connection.setRequestProperty("Content-Type", APPLICATION_JSON);
		connection.setRequestProperty("Content-Length",
				Integer.toString(jsonBytes.length));
		connection.setConnectTimeout(HTTP_TIMEOUT);
		connection.setReadTimeout(HTTP_TIMEOUT);
		setHeaders(connection, headerValues);
		if (credentials != null)
			applyCredentials(connection, credentials);

		// getOutputStream connects and starts the request; the response is not read until
		// handleResponse.
		OutputStream os = connection.getOutputStream();
		try {
			os.write(jsonBytes);
			os.close();
		} catch (IOException e) {
			// On a write failure the stream is closed and the connection disconnected before the
			// original IOException is rethrown, so a half-sent connection is never returned.
			try {
				os.close();
			} catch (IOException ignored) {
				// nothing more to release from the stream
			}
			connection.disconnect();
			throw e;
		}

		return handleResponse(connection, urlString);
	}

	// Open a streaming connection
	public static HttpURLConnection makeStreamingConnection(String method,
	                                                        String urlString, String credentials, Map<String, String> headerValues)
			throws NetworkException, IOException {
		HttpURLConnection connection;
		URL url;

		url = new URL(urlString);
		connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		// Chunk length 0 selects the default chunk size, so no Content-Length is needed and the
		// body can be written in pieces.
		connection.setChunkedStreamingMode(0);
		connection.setRequestMethod(method);
		connection.setRequestProperty("Content-Type", APPLICATION_JSON);
		connection.setConnectTimeout(HTTP_TIMEOUT);
		connection.setReadTimeout(HTTP_TIMEOUT);
		setHeaders(connection, headerValues);
		applyCredentials(connection, credentials);

		// Returned without connecting; the caller writes the body and must check the response code
		// itself, because handleResponse is not applied.
		return connection;
	}

	/**
	 * Returns true only when an active network exists and reports itself connected; a null active
	 * network gives false.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Applies the same test as isOnline, written as a single expression.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager =
				(ConnectivityManager)
						context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Proceeds only when a previous SSID is stored and the current Wi-Fi SSID contains "fluke". It
	 * then re-enables the saved configuration matching the previous SSID, disabling others, and
	 * returns true only if one matched.
	 */
	public static boolean restoreWifiConnection(Context context) {
		boolean isRestored = false;
		String previousSSID =
				PrefsManager.getInstance(context).getString("previous_wifi_ssid", null);
		// Without a saved SSID, no Wi-Fi query is made and the method returns false.
		if (previousSSID != null) {
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo currentWifiInfo = wifiMgr.getConnectionInfo();
			// Both the substring test on the current SSID and the equals match against each
			// configured SSID are case-sensitive, so the saved value must match the
			// configuration's SSID string exactly.
			if (currentWifiInfo != null && currentWifiInfo.getSSID() != null &&
					currentWifiInfo.getSSID().contains("fluke")) {
				List<WifiConfiguration> configuredNetworks = wifiMgr.getConfiguredNetworks();
				for (WifiConfiguration wifiConfiguration : configuredNetworks) {
					if (wifiConfiguration.SSID != null && wifiConfiguration.SSID.equals(previousSSID)) {
						wifiMgr.enableNetwork(wifiConfiguration.networkId, true);
						isRestored = true;
						break;
					}
				}
			}
		}
		return isRestored;
	}
}
