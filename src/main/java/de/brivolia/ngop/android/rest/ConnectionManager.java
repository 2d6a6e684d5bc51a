/*
 * Builds the single REST client for the server and turns its failures into messages. An OkHttp
 * client refuses requests while the device is offline and adds the API key, user token, e-mail,
 * context and device id headers to every request. A Retrofit instance around it turns NGOPService
 * calls into HTTP and runs their callbacks on the main thread. Header values are read from
 * preferences once per build, so after a login change callers run resetNgopService and the next
 * getNgopService rebuilds the client, Retrofit and service. Static helpers turn an error response
 * into an ErrorResponseDTO or a readable message, and the inspect methods pass errors on to
 * OnConnectionErrorListener.
 */
package de.brivolia.ngop.android.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.hockeyapp.SimpleCrashManagerListener;
import de.brivolia.ngop.api.dto.ErrorResponseDTO;
import de.brivolia.ngop.api.errorHandling.RestErrorCode;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import net.hockeyapp.android.ExceptionHandler;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConnectionManager {

	/**
	 * Created eagerly when the class is first loaded, so the constructor's calls into App for
	 * preferences and context run at that moment and need App to be set up already.
	 */
	private static ConnectionManager instance = new ConnectionManager();

	private NGOPService ngopService;
	private OkHttpClient okHttpClient;
	private final SharedPreferenceManager preferenceManager;
	private final Context context;
	/**
	 * Static and overwritten by every initNgopService run, so getRetrofit returns the instance
	 * behind the most recent service.
	 */
	private static Retrofit retrofit;

	public static ConnectionManager getInstance() {
		return instance;
	}

	public OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}

	public static Retrofit getRetrofit() {
		return retrofit;
	}

	public ConnectionManager() {
		preferenceManager = App.getSharedPreferenceManager();
		context = App.getContext();
		initNgopService();
	}

	/**
	 * The key, e-mail and token are captured as final locals by the header interceptor, so values
	 * saved later reach requests only after the service is rebuilt.
	 */
	private void initNgopService() {
		final String apiKey = context.getString(R.string.api_key);
		final String email = preferenceManager.loadPreferenceValue(R.string.preference_user_email, "");
		final String usertoken = preferenceManager.loadPreferenceValue(R.string.preference_user_token, "");
		Credentials.basic(context.getString(R.string.https_username), context.getString(R.string.https_password));
		final String endpoint = preferenceManager.loadPreferenceValue(R.string.endpoint, "");
		if (!endpoint.equals("")) {
			endpoint.matches(Utils.ENDPOINT_REGEX);
		}
		final String serverName = context.getString(R.string.ngop_server_url);

		HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
		logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

		//Instanz mit explizitem Timeout
		okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.MINUTES)
				.readTimeout(10, TimeUnit.MINUTES)
				.writeTimeout(10, TimeUnit.MINUTES)
				.addInterceptor(logging)
				.addInterceptor(new Interceptor() {
					@Override
					public Response intercept(Chain chain) throws IOException {
						Request request = chain.request();
						// Checked before anything goes out; the exception is an IOException, so
						// Retrofit hands it to the call's onFailure instead of letting it escape.
						if(!ConnectionManager.isOnline(context)) {
							throw new ConnectionManager.NoConnectivityException();
						}
						// header() replaces any header of the same name that the call already set;
						// the device id is read from Settings on every request, while the other
						// values were fixed at build time.
						return chain.proceed(request.newBuilder()
								.header(context.getString(R.string.header_api_key), apiKey)
								.header(context.getString(R.string.header_user_token), usertoken)
								.header(context.getString(R.string.header_user_email), email)
								.header(context.getString(R.string.header_context), context.getString(R.string.context))
								.header(context.getString(R.string.header_deviceuuid), Settings.Secure.getString(context.getContentResolver(),
										Settings.Secure.ANDROID_ID))
								.method(request.method(), request.body()).build());
					}
				})
				.build();

		Gson gson = new GsonBuilder()
				.setDateFormat(DateFormat.LONG)
				.registerTypeAdapter(DateTime.class, new DateTimeConverter())
				.create();
		Gson dateGson = new GsonBuilder()
				.setDateFormat(DateFormat.LONG)
				.registerTypeAdapter(Date.class, new DateConverter())
				.registerTypeAdapter(DateTime.class, new DateTimeConverter())
				.create();
		// Callbacks are posted to the main looper, so Callback methods may touch views. Retrofit
		// rejects a base URL that does not end in a slash, so the three concatenated resource
		// strings must produce one. Converter factories are consulted in the order added, so the
		// Gson with the Date adapter is asked first.
		retrofit = new Retrofit.Builder()
				.client(okHttpClient)
				.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
				.baseUrl(serverName + context.getString(R.string.rest_api_path) + context.getString(R.string.rest_api_version))
				.addConverterFactory(GsonConverterFactory.create(dateGson))
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build();
		// A Retrofit instance contains all your endpoint interfaces and is responsible for managing
		// data transformations when communicating with the service.
		ngopService = retrofit.create(NGOPService.class);

	}

	/**
	 * Rebuilds the client, Retrofit and service lazily after resetNgopService; otherwise the
	 * instance from the last build is returned.
	 */
	public NGOPService getNgopService() {
		if (ngopService == null) {
			initNgopService();
		}
		return ngopService;
	}

	public void resetNgopService() {
		ngopService = null;
	}

	/**
	 * Inspect the {@link ErrorResponseDTO} and decide what to do.
	 *
	 * @param errorResponseDTO
	 */
	public void inspectRetrofitResponseError(ErrorResponseDTO errorResponseDTO,
                                             OnConnectionErrorListener listener) {
		// A null DTO, as getErrorResponse returns when the body could not be parsed, is reported
		// as an unknown error with a fixed text.
		if (errorResponseDTO == null) {
			listener.onUnknownConnectionError("There is no connection to the server");
			return;
		}

		RestErrorCode errorCode = RestErrorCode.createByErrorResponseDTO(errorResponseDTO);
		// Only the two credential codes lead to the not-authorized callback; every other code,
		// UNKNOWN_ERROR included, passes the server's message to the unknown-error callback.
		switch (errorCode) {
            case INVALID_API_KEY:
            case INVALID_USER_TOKEN:
                listener.onNotAuthorizedConnectionError(errorCode);
                break;
            case UNKNOWN_ERROR:
            default:
                listener.onUnknownConnectionError(errorResponseDTO.getMessage());
                break;
		}
	}

	/**
	 * Inspect the {@link Exception} and decide what to do.
	 *
	 * @param t
	 * @param listener
	 */
	public void inspectRetrofitException(Exception t, OnConnectionErrorListener listener) {
		// With no listener the exception is dropped; otherwise its message is used, and the
		// generic resource text fills in for a null exception or a null message.
		if (listener == null) {
			return;
		}
		if (t == null) {
			listener.onUnknownConnectionError(context.getString(R.string.connection_error_general));
		} else {
			listener.onUnknownConnectionError(t.getMessage() != null ? t.getMessage()
					: context.getString(R.string.connection_error_general));
		}
	}

	/**
	 * @param response from Retrofit
	 * @return an Object of type ErrorResponseDTO
	 * @throws IOException
	 */
	static ErrorResponseDTO getErrorResponse(retrofit2.Response response) throws IOException {
		Gson gson = new GsonBuilder().create();
		// the error body can only be read once, so it is kept for the crash report
		String errorBody = null;
		try {
			errorBody = response.errorBody().string();
			// Only the object under the key entity is mapped, so a body whose top level lacks that
			// key fails here.
			String json = new JSONObject(errorBody).getJSONObject("entity").toString();
			return gson.fromJson(json, ErrorResponseDTO.class);
		} catch (Exception e) {
			// Any failure, such as a missing error body, non-JSON text or no entity key, is saved
			// as a crash report with the response and raw body, and null is returned instead of an
			// exception.
			ExceptionHandler.saveException(e, Thread.currentThread(), new SimpleCrashManagerListener(e, "Response: " + response +
					"\n\nResponse.errorBody.string: " + errorBody));
			return null;
		}
	}

	/**
	 * @param response Server Response
	 * @return readable errorstring
	 * @throws IOException
	 */
	public static String getReadableRetrofitError(retrofit2.Response response) throws IOException {
		// A 409 answer gives "Unknown Error: 409" without reading the body; other codes give the
		// DTO's message, or "Exception!" when parsing failed.
		if (response.code() == HttpURLConnection.HTTP_CONFLICT) {
			return "Unknown Error: " + response.code();
		} else {
			ErrorResponseDTO responseDTO = getErrorResponse(response);
			if (responseDTO != null) return responseDTO.getMessage();
			else return "Exception!";
		}
	}

	private static boolean isOnline(Context context) {
		ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected; no active network
		// counts as offline.
		return netInfo != null && netInfo.isConnected();
	}

	public interface OnConnectionErrorListener {

		void onNotAuthorizedConnectionError(RestErrorCode restErrorCode);

		void onUnknownConnectionError(String errorMessage);

	}

	/**
	 * An inner, not static, class, so it needs an enclosing ConnectionManager; the interceptor
	 * creates it from within one. Its fixed message is what inspectRetrofitException passes on.
	 */
	public class NoConnectivityException extends IOException {
		@Override
		public String getMessage() {
			return "keine Verbindung";
		}
	}
}
