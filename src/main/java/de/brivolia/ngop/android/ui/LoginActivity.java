/*
 * Login screen that sends the user name, password and device id to the NGOP server through
 * Retrofit. On a matching token it stores the login state in shared preferences and moves on to
 * AuftraegeActivity. onCreate binds the views, registers the activity as text watcher on all three
 * inputs, and then either clears data left after a logout or skips ahead when stored credentials
 * are complete. onTextChanged enables the login button only while both name and password are
 * non-empty. loginUser disables the inputs for the request, and the Retrofit callbacks enable them
 * again before showing a dialog or leaving.
 */
package de.brivolia.ngop.android.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.ClearSavedAuthInformationAndClearDBSession;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.Utils;
import de.brivolia.ngop.android.hockeyapp.SimpleCrashManagerListener;
import de.brivolia.ngop.android.orm.generated.DaoMaster;
import de.brivolia.ngop.android.rest.ConnectionManager;
import de.brivolia.ngop.android.rest.DateTimeConverter;
import de.brivolia.ngop.android.rest.NGOPService;
import de.brivolia.ngop.api.dto.ErrorResponseDTO;
import de.brivolia.ngop.api.errorHandling.RestErrorCode;
import de.brivolia.ngop.api.sdto.AuthenticationDTO;
import de.brivolia.ngop.api.sdto.AuthenticationLoginDTO;

import java.io.IOException;
import java.net.HttpURLConnection;

import net.hockeyapp.android.ExceptionHandler;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity implements TextWatcher {

	private static final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * Set from getApplication() in onCreate; used for the offline check, the database session and
	 * crash reporting.
	 */
	protected App app;
	@InjectView(R.id.login_user_name)
	EditText userNameEditText;
	@InjectView(R.id.login_user_password)
	EditText passwordEditText;
	@InjectView(R.id.login_user_endpoint)
	EditText endPointEditText;
	@InjectView(R.id.endpoint_layout)
	LinearLayout endPointlayout;
	@InjectView(R.id.login_button)
	Button loginButton;
	@InjectView(R.id.tv_app_version)
	TextView appVersionTextView;
	private SharedPreferenceManager preferenceManager;
	/**
	 * Mirrors the endpoint field and is refreshed on every text change. loginUser rejects a
	 * non-empty value that does not match Utils.ENDPOINT_REGEX.
	 */
	private String endPoint = "";
	/**
	 * Built once in onCreate and shown by loginUser whenever the endpoint fails the pattern check.
	 */
	Toast toast;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		// Licenses opens its own activity and version shows the version name in a dialog; both
		// return true to mark the item handled, and any other id goes to the superclass.
		switch(item.getItemId()) {
			case R.id.menu_item_licenses:
				final Intent intent = new Intent(LoginActivity.this,
					LicensesActivity.class);

				startActivity(intent);
				break;

			case R.id.menu_item_version:
				DialogBuilder.showWithOkButton(
					getString(R.string.version_dialog_title),
					getString(R.string.version_dialog_body) + " " + Utils.getVersionName(LoginActivity.this),
					this);
				break;

			default:
				return super.onOptionsItemSelected(item);
		}

		return(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Must run after setContentView, because injection looks the views up in the inflated
		// layout; every field used below would be null otherwise.
		ButterKnife.inject(this);
		toast = Toast.makeText(this, "The endPoint is invalid. Please enter valid one or remove it to use the Defualt in this Build (" + getString(R.string.ngop_server_url) + ")", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		endPointlayout.setVisibility(View.GONE);
		// All three fields share this activity as watcher, so any edit re-runs the button check in
		// onTextChanged and refreshes endPoint.
		endPointEditText.addTextChangedListener(this);
		userNameEditText.addTextChangedListener(this);
		passwordEditText.addTextChangedListener(this);
		appVersionTextView.setText(Utils.getVersionName(this));

		app = (App) getApplication();
		preferenceManager = App.getSharedPreferenceManager();
		//the user has logged out so the db data should be deleted on the login screen
		if (!preferenceManager.loadPreferenceValue(R.string.data_cleaned, true)) {
			// data_cleaned defaults to true, so only an explicitly stored false starts the
			// clean-up; in that case the stored-login shortcut is not taken on this start.
			new ClearSavedAuthInformationAndClearDBSession(app,LoginActivity.this,true,app.databaseSession()).execute();
		} else if (isUserLoggedIn())
			proceedWithAuftrageActivity(false);
	}

	/**
	 * True only when the login flag is set and both the stored email and token are non-empty; a
	 * flag left true with an empty token, for example, counts as logged out.
	 */
	public boolean isUserLoggedIn() {
		boolean isLoggedIn = preferenceManager.loadPreferenceValue(R.string.preference_login_state, false);
		String email = preferenceManager.loadPreferenceValue(R.string.preference_user_email, "");
		String user_token = preferenceManager.loadPreferenceValue(R.string.preference_user_token, "");
		return (isLoggedIn && !email.isEmpty() && !user_token.isEmpty());
	}

	@OnClick(R.id.login_button)
	public void loginUser(final View v) {
		if (app.isOffline()) {
			showNoInternetConnectionDialog();
			return;
		}
		// An empty endpoint skips the pattern check; any other text must match or the toast is
		// shown and no request is sent.
		if (!endPoint.equals("") && !endPoint.matches(Utils.ENDPOINT_REGEX)) {
			toast.show();
			return;
		}

		final ProgressDialog progressDialog = ProgressDialog.show(LoginActivity.this, getString(R.string.login_wait_check_username_password), getString(R.string.please_wait), true);
		// Only the user name is trimmed; the password is sent exactly as typed, so leading or
		// trailing spaces count.
		final String username = userNameEditText.getText().toString().trim();
		String password = passwordEditText.getText().toString();
		// ANDROID_ID is sent with the credentials so the server receives a per-device identifier.
		final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.i(TAG, "Trying to log in with user: " + username);
		setUIElementsEnabled(false);

		final NGOPService service = createNGOPService(getString(R.string.ngop_server_url));
		if (service == null) {
			Log.e(TAG, "Fatal: NGOPService could not be created.");
			return;
		}

		Call<AuthenticationDTO> call = service.login(new AuthenticationLoginDTO(username, password, deviceId));
		call.enqueue(new Callback<AuthenticationDTO>() {

			@Override
			public void onResponse(Call<AuthenticationDTO> call, Response<AuthenticationDTO> response) {
				progressDialog.dismiss();
				if (response.isSuccessful()) {

					setUIElementsEnabled(true);

					AuthenticationDTO authentication = response.body();
					// A successful status alone is not enough: a missing body, an empty email or
					// an empty token counts as a login error.
					if (authentication == null || authentication.getEmail().isEmpty() || authentication.getLogintoken().isEmpty()) {
						//Error
						DialogBuilder.showWithOkButton(getString(R.string.login_error_title), getString(R.string.login_error_no_token), android.R.drawable.ic_dialog_alert, LoginActivity.this);

					} else {
						if (authentication.getEmail().equals(username) && !authentication.getLogintoken().isEmpty()) {
							String user_token = authentication.getLogintoken();

							// Flag, token and email are the three values isUserLoggedIn checks on
							// the next start, so all are written before navigating.
							preferenceManager.savePreferenceValue(R.string.preference_login_state, true);
							preferenceManager.savePreferenceValue(R.string.preference_user_token, user_token);
							preferenceManager.savePreferenceValue(R.string.preference_user_email, username);

							preferenceManager.savePreferenceValue(R.string.preference_user_id, authentication.getPersonId());

							// reset the saved server version:
							preferenceManager.savePreferenceValue(R.string.preference_saved_version_server, " ");

							// reset the shared NGOP service:
							ConnectionManager.getInstance().resetNgopService();

							// Passing true makes proceedWithAuftrageActivity create the database
							// tables first; the auto-login path in onCreate passes false.
							proceedWithAuftrageActivity(true);
						} else
							DialogBuilder.showWithOkButton(getString(R.string.login_error_title), getString(R.string.login_error_wrong_positiv_response), android.R.drawable.ic_dialog_alert, LoginActivity.this);
					}
				} else {
					setUIElementsEnabled(true);
					Gson gson = new GsonBuilder().create();
					ErrorResponseDTO error = new ErrorResponseDTO();

					// Only a 403 response is parsed for a server error code, read from the
					// "entity" object of the JSON error body. A parse failure or a null result
					// falls back to the generic network dialog with the HTTP message.
					if (HttpURLConnection.HTTP_FORBIDDEN == response.code()) {

						try {
							JSONObject jToken = new JSONObject(response.errorBody().string());
							error = gson.fromJson(jToken.getJSONObject("entity").toString(), ErrorResponseDTO.class);
							if (error == null) {
								showGeneralNetworkErrorDialog(response.message());
								return;
							}
						} catch (Exception e) {
							showGeneralNetworkErrorDialog(response.message());
							return;
						}

						if (error != null) {
							// The three known codes get their own dialogs, and every other code
							// gets the generic one.
							RestErrorCode errorCode = RestErrorCode.createByErrorResponseDTO(error);
							switch (errorCode) {
								case INVALID_API_KEY:
									DialogBuilder.showWithOkButton(getString(R.string.api_key_not_authorised_title), getString(R.string.api_key_not_authorised_message), android.R.drawable.ic_dialog_alert, LoginActivity.this);
									break;
								case USERNAME_PASSWORD_MISMATCH:
									DialogBuilder.showWithOkButton(getString(R.string.login_error_title), getString(R.string.login_error_message), android.R.drawable.ic_dialog_alert, LoginActivity.this);
									break;
								case INVALID_APP_VERSION:
									DialogBuilder.showWithOkButton(getString(R.string.app_version_mismatch_title), getString(R.string.app_version_mismatch_message), android.R.drawable.ic_dialog_alert, LoginActivity.this);
									break;
								default:
									showGeneralNetworkErrorDialog(response.message());
									break;
							}

						}
					} else {
						showGeneralNetworkErrorDialog(response.message());
					}
				}
			}

			@Override
			public void onFailure(Call<AuthenticationDTO> call, Throwable t) {
				progressDialog.dismiss();
				// An IOException means transport trouble such as an unreachable server or a
				// timeout, and it is shown as a connection dialog. Any other throwable, such as a
				// failed body conversion, is logged, shown as a toast and saved as a crash report.
				if (t instanceof IOException) {
					DialogBuilder.showWithOkButton(getString(R.string.connection_error_title), getString(R.string.connection_error_message) + " " + getString(R.string.connection_error_server_not_reachable) + t.getMessage(), android.R.drawable.ic_dialog_alert, LoginActivity.this);
					setUIElementsEnabled(true);
				} else {
					Log.e(TAG, "Login REST call failure. Message: " + t.getMessage());
					Toast.makeText(LoginActivity.this, R.string.internal_error, Toast.LENGTH_SHORT).show();
					Exception e = new Exception("Login converter error: " + t.getMessage());
					ExceptionHandler.saveException(e, Thread.currentThread(), new SimpleCrashManagerListener(e, app));
					setUIElementsEnabled(true);
				}
				return;
			}
		});
	}

	private void showGeneralNetworkErrorDialog(String message) {
		// The HTTP message is appended directly after the resource text with no separator added.
		DialogBuilder.showWithOkButton(getString(R.string.connection_error_title), getString(R.string.connection_error_message) + message, android.R.drawable.ic_dialog_alert, this);
	}

	private void showNoInternetConnectionDialog() {
		DialogBuilder.showWithOkButton(getString(R.string.connection_error_title), getString(R.string.login_please_connect_to_the_internet), android.R.drawable.ic_dialog_info, this);
	}

	/**
	 * Locks or unlocks name, password and login button together; the endpoint field is not
	 * touched. The button colour follows the same state with the colours onTextChanged uses.
	 */
	private void setUIElementsEnabled(boolean enabled) {
		userNameEditText.setEnabled(enabled);
		passwordEditText.setEnabled(enabled);
		loginButton.setEnabled(enabled);

		if (enabled) {
			loginButton.setBackgroundColor(getResources().getColor(R.color.main_button_positive));
		} else {
			loginButton.setBackgroundColor(getResources().getColor(R.color.main_button_disabled));
		}
	}

	/**
	 * greenDAO createAllTables is called with ifNotExists true, so existing tables are kept.
	 * finish() removes the login screen, so Back does not return to it.
	 */
	private void proceedWithAuftrageActivity(boolean createTables) {

		if (createTables) {
			DaoMaster.createAllTables(app.databaseSession().getDatabase(), true);
		}
		Intent intent = new Intent(LoginActivity.this, AuftraegeActivity.class);
		intent.putExtra(getString(R.string.base_activity_first_start_flag), true);
		startActivity(intent);
		finish();
	}

	/**
	 * Ignores the edit details and re-reads all three fields on every change. The check does not
	 * trim, so a name made only of spaces still enables the button; the endpoint never affects it.
	 */
	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		final String username = userNameEditText.getText().toString();
		String password = passwordEditText.getText().toString();
		endPoint = endPointEditText.getText().toString();
		if (!username.isEmpty() && !password.isEmpty()) {
			loginButton.setEnabled(true);
			loginButton.setBackgroundColor(getResources().getColor(R.color.main_button_positive));
		} else {
			loginButton.setEnabled(false);
			loginButton.setBackgroundColor(getResources().getColor(R.color.main_button_disabled));
		}
	}

	/**
	 * Required by TextWatcher; onTextChanged does all the work.
	 */
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	/**
	 * Builds a new Retrofit service for url and saves url as the endpoint preference. The OkHttp
	 * client logs requests at BASIC level and adds headers through an interceptor, and Gson gets a
	 * DateTime adapter. Callbacks are posted to the main looper so the loginUser callback can
	 * touch views.
	 */
	protected NGOPService createNGOPService(String url) {
		Credentials.basic(getString(R.string.https_username), getString(R.string.https_password));

		preferenceManager.savePreferenceValue(R.string.endpoint, url);

		HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
		logger.setLevel(HttpLoggingInterceptor.Level.BASIC);

		//we need this interceptor for adding the api key to the header
		Interceptor interceptor = new Interceptor() {
			@Override
			public okhttp3.Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				// header() replaces any existing value for that name, so each request carries
				// exactly one api key header and one context header; method and body are copied
				// unchanged.
				Request newRequest = request.newBuilder()
					.header(getString(R.string.header_api_key), getString(R.string.api_key))
					.header(getString(R.string.header_context), getString(R.string.context)).method(request.method(), request.body()).build();
				return chain.proceed(newRequest);
			}
		};

		OkHttpClient client = new OkHttpClient.Builder()
			.addInterceptor(logger).addInterceptor(interceptor)
			.build();
		Gson gson = new GsonBuilder()
			.registerTypeAdapter(DateTime.class, new DateTimeConverter())
			.create();
		// The base URL is url followed by the API path and version resources; Retrofit accepts it
		// only if the joined string ends in "/".
		Retrofit retrofit = new Retrofit.Builder().client(client)
			.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
			.baseUrl(url + getString(R.string.rest_api_path) + getString(R.string.rest_api_version))
			.addConverterFactory(GsonConverterFactory.create(gson)).build();
		return retrofit.create(NGOPService.class);
	}
}
