/*
 * Screen that runs classic Bluetooth discovery, lists the devices found and lets the user pick one
 * as the DISTO meter. onCreate obtains the adapter and registers a receiver for found devices and
 * adapter state changes. onResume rebuilds the list and starts a scan, either directly or once the
 * coarse location permission is held, and a handler stops each scan after SCAN_PERIOD. Picking a
 * row stores the device in DistoBluetoothService and the preferences, stops discovery, and after a
 * one-second progress dialog finishes with result code 2. The options menu follows mScanning and
 * is rebuilt through invalidateOptionsMenu.
 */
package de.brivolia.ngop.android.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.douglasjunior.bluetoothclassiclibrary.BluetoothDeviceDecorator;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.SharedPreferenceManager;
import de.brivolia.ngop.android.bluetooth.DistoBluetoothService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AddDistoDeviceActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

  /**
   * Request code for asking the user to enable Bluetooth
   */
  public static int REQUEST_BLUETOOTH = 1;
  // Stops scanning after 10 seconds.
  private static final long SCAN_PERIOD = 10000;
  private static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;
  /**
   * Equal to REQUEST_BLUETOOTH, so the check in onActivityResult matches the enable prompts
   * started with that code; changing only one of the two values breaks that match.
   */
  private static final int REQUEST_ENABLE_BT = 1;
  /**
   * Created on the UI thread in onCreate and used for both the scan timeout and the delayed finish
   * after a selection.
   */
  private Handler mHandler;
  /**
   * Kept so that a new scan can remove the timeout still pending from the previous one.
   */
  private Runnable mStopScanRunnable;
  /**
   * Drives the menu: true shows Stop, false shows Scan.
   */
  private boolean mScanning;
  private BluetoothAdapter mBluetoothAdapter;
  private LeDeviceListAdapter mLeDeviceListAdapter;
  protected SharedPreferenceManager preferenceManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_disto_device);
    getSupportActionBar().setTitle(R.string.app_name);

    mHandler = new Handler();

    preferenceManager = App.getSharedPreferenceManager();

    // Take the adapter from the BluetoothManager if the device has Bluetooth,
    // otherwise fall back to the default adapter.
    if (getBaseContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
      // Initializes Bluetooth adapter.
      final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
      mBluetoothAdapter = bluetoothManager.getAdapter();
    } else {
      mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    // Returns before any receiver is registered, which is why onDestroy has to tolerate an
    // unregistered receiver.
    if (mBluetoothAdapter == null) {
      Toast.makeText(this, getString(R.string.not_support), Toast.LENGTH_LONG).show();
      finish();
      return;
    }

    mLeDeviceListAdapter = new LeDeviceListAdapter();
    mLeDeviceListAdapter.notifyDataSetChanged();
    getListView().setAdapter(mLeDeviceListAdapter);
    getListView().setOnItemClickListener(this);

    IntentFilter filter = new IntentFilter();
    filter.addAction(BluetoothDevice.ACTION_FOUND);
    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

    // Stays registered for the whole activity lifetime and is removed in onDestroy.
    this.registerReceiver(mReceiver, filter);

  }


  private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {

      String action = intent.getAction();

      // When Bluetooth gets switched off, ask the user to enable it again
      if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

        switch (state) {
          // Only STATE_OFF is handled; the user is prompted again to switch Bluetooth on, and
          // other states are ignored.
          case BluetoothAdapter.STATE_OFF:
            Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            AddDistoDeviceActivity.this.startActivityForResult(enableBT, REQUEST_BLUETOOTH);
            break;
        }
      }
      // When discovery finds a device
      else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
        // addDevice drops devices that are already listed, so repeated ACTION_FOUND broadcasts for
        // one device don't add duplicate rows.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        addDevice(device);
      }
    }
  };


  private ListView getListView() {
    // Looks the view up on every call instead of caching it.
    return (ListView) findViewById(R.id.blutooth_devices_listView);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode,
                                  final Intent data) {
    // Cancelling the enable prompt closes the screen, since discovery can't run with Bluetooth
    // off; other results go to super.
    if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
      finish();
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
    // fire an intent to display a dialog asking the user to grant permission to enable it.
    if (!mBluetoothAdapter.isEnabled()) {
      // onStart runs each time the activity becomes visible, so this prompt repeats for as long as
      // Bluetooth stays off.
      Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      startActivityForResult(enableBtIntent, REQUEST_BLUETOOTH);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregister broadcast listeners
    try {
      if (mReceiver != null)
        this.unregisterReceiver(mReceiver);
    } catch (IllegalArgumentException e) {
      Log.i("Bluetooth not Support", "is not registered");
    }

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Initializes list view adapter.
    mLeDeviceListAdapter = new LeDeviceListAdapter();
    mLeDeviceListAdapter.getDevices().clear();
    mLeDeviceListAdapter.notifyDataSetChanged();
    getListView().setAdapter(mLeDeviceListAdapter);
    getListView().setOnItemClickListener(this);

    // On Lollipop and newer, the permission check decides when to scan and starts the scan itself
    // once the permission is held or granted.
    if (isThisAndroidVersionGreaterThanLOLLIPOP()) {
      checkForPermission();
    } else {
      scanLeDevice(true);
    }
  }

  private void checkForPermission() {
    if (ContextCompat.checkSelfPermission(this,
            "android.permission.ACCESS_COARSE_LOCATION")
            != PackageManager.PERMISSION_GRANTED) {

      // Should we show an explanation?
      if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION")) {

        // No explanation needed, we can request the permission.

        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
                MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);

        // MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION is an
        // app-defined int constant. The callback method gets the
        // result of the request.
      } else {
        Toast.makeText(this, getString(R.string.we_need_to_access_location_on_android_N), Toast.LENGTH_LONG).show();
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
                MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
      }
    } else {
      scanLeDevice(true);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // permission was granted, start scanning
          scanLeDevice(true);
        } else {

          Toast.makeText(this, getString(R.string.we_need_to_access_location_on_android_N), Toast.LENGTH_SHORT).show();
          finish();
        }
        return;
      }
      // other 'case' lines to check for other
      // permissions this app might request
    }
  }


  /**
   * True only on API 18 or higher and when the package manager reports the Bluetooth LE feature.
   */
  public static boolean isApiAndBle(final Context ctx) {
    // BLE support first introduced in 4.3 Jelly Bean
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
            && ctx.getPackageManager().hasSystemFeature(
            PackageManager.FEATURE_BLUETOOTH_LE);
  }

  public boolean isThisAndroidVersionGreaterThanLOLLIPOP() {
    // Uses >=, so it is true on Lollipop itself as well as on later versions.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_bluetooth_scan, menu);
    // While idle, Scan is shown and any action view on the refresh item is cleared; while
    // scanning, Stop replaces Scan.
    if (!mScanning) {
      menu.findItem(R.id.menu_stop).setVisible(false);
      menu.findItem(R.id.menu_scan).setVisible(true);
      menu.findItem(R.id.menu_refresh).setActionView(null);
    } else {
      menu.findItem(R.id.menu_stop).setVisible(true);
      menu.findItem(R.id.menu_scan).setVisible(false);
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_scan) {
      // Empties the list before a fresh scan so that only devices from this run are collected.
      mLeDeviceListAdapter.clear();
      scanLeDevice(true);
    } else if (item.getItemId() == R.id.menu_stop) {
      scanLeDevice(false);
    }
    return true;
  }

  /**
   * Start scanning procedure
   *
   * @param enable true to start discovery, false to stop it
   */
  @SuppressLint("NewApi")
  private void scanLeDevice(final boolean enable) {
    if (enable) {
      // Stops scanning after a pre-defined scan periode.
      mHandler.removeCallbacks(mStopScanRunnable);
      mHandler.postDelayed(mStopScanRunnable = new Runnable() {
        @Override
        public void run() {
          mScanning = false;
          mBluetoothAdapter.cancelDiscovery();
          invalidateOptionsMenu();
        }
      }, SCAN_PERIOD);
      // startDiscovery returns at once; found devices arrive later through mReceiver as
      // ACTION_FOUND broadcasts.
      mScanning = true;
      mBluetoothAdapter.startDiscovery();
    } else {
      mScanning = false;
      mBluetoothAdapter.cancelDiscovery();
    }
    // Makes the framework call onCreateOptionsMenu again so the menu reflects the new mScanning
    // value.
    invalidateOptionsMenu();
  }

  /**
   * Adds the device to the list unless it is already listed.
   *
   * @param device the found device
   */
  void addDevice(BluetoothDevice device) {
    // The duplicate test uses indexOf, so it depends on the decorator's equals to match the same
    // device across broadcasts.
    BluetoothDeviceDecorator decoratedDevice = new BluetoothDeviceDecorator(device);
    if (mLeDeviceListAdapter.getDevices().indexOf(decoratedDevice) < 0) {
      mLeDeviceListAdapter.getDevices().add(decoratedDevice);
      mLeDeviceListAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row position indexes directly into the device list, because this list has no header
    // view.
    BluetoothDevice selectedDevice = mLeDeviceListAdapter.getDevices().get(position).getDevice();
    if (selectedDevice == null) return;
    DistoBluetoothService.getInstance().setCurrentDevice(selectedDevice);

    final Intent intent = new Intent();
    // Persists the name and address under the disto_name and disto_address preference keys.
    preferenceManager.savePreferenceValue(R.string.disto_name, selectedDevice.getName());
    preferenceManager.savePreferenceValue(R.string.disto_address, selectedDevice.getAddress());

    // Stops discovery before connecting; scanLeDevice(false) then also refreshes the menu.
    if (mScanning) {
      mBluetoothAdapter.cancelDiscovery();
      mScanning = false;
    }

    scanLeDevice(false);

    final ProgressDialog progress = ProgressDialog.show(
            this,
            getString(R.string.connecting) + " " + selectedDevice.getName(),
            getString(R.string.please_wait),
            true);

    // After 1000 ms, closes the dialog and returns result code 2. The intent carries no extras,
    // because the chosen device is passed through DistoBluetoothService and the preferences.
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        progress.dismiss();
        setResult(2, intent);
        finish();
      }
    }, 1000);

  }

  // ---------------------------------------------------------------------------------------------

  /**
   * Adapter for holding devices found through scanning.
   */
  private class LeDeviceListAdapter extends BaseAdapter {

    /**
     * Keeps devices in discovery order; getDevices and getmDevices both return this same live
     * list, so changes made through either show up in the adapter.
     */
    private List<BluetoothDeviceDecorator> mLeDevices;

    public LeDeviceListAdapter() {
      super();
      mLeDevices = new ArrayList<>();
    }

    public void clear() {
      mLeDevices.clear();
    }

    @Override
    public int getCount() {
      return mLeDevices.size();
    }

    @Override
    public BluetoothDeviceDecorator getItem(int i) {
      return mLeDevices.get(i);
    }

    public List<BluetoothDeviceDecorator> getmDevices() {
      return mLeDevices;
    }

    public void setmDevices(List<BluetoothDeviceDecorator> mDevices) {
      this.mLeDevices = mDevices;
    }


    /**
     * Wraps each device with 0 as the second constructor argument and returns a new list, leaving
     * mLeDevices untouched.
     */
    public List<BluetoothDeviceDecorator> decorateDevices(Collection<BluetoothDevice> devices) {
      List<BluetoothDeviceDecorator> decorateds = new ArrayList<>();
      for (BluetoothDevice device : devices) {
        decorateds.add(new BluetoothDeviceDecorator(device, 0));
      }
      return decorateds;
    }

    public List<BluetoothDeviceDecorator> getDevices() {
      return mLeDevices;
    }

    @Override
    public long getItemId(int i) {
      // Uses the position as the id.
      return i;
    }

    @Override
    public boolean isEnabled(int i) {
      return true;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

      // Builds a new TextView on every call and ignores the recycled view passed in.
      TextView tv = new TextView(AddDistoDeviceActivity.this.getApplicationContext());
      tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
      tv.setTextColor(Color.DKGRAY);
      tv.setPadding(15, 15, 15, 15);
      String deviceName;

      BluetoothDeviceDecorator bluetoothDeviceDecorator = getItem(i);
      deviceName = bluetoothDeviceDecorator.getName();
      //Only show the name if it starts with "DISTO"
      if (deviceName != null && deviceName.length() > 0 && deviceName.toLowerCase().startsWith("DISTO".toLowerCase())) {
        tv.setText(deviceName);
      } else
        tv.setText(getString(R.string.not_disto));
      return tv;
    }
  }
}
