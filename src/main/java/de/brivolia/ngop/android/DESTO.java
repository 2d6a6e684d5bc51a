/*
 * Connects a bound Bluetooth LE measuring service to a DESTOListener. It binds the service,
 * listens for adapter on/off changes and for the service's GATT broadcasts, turns each connection
 * change into a hint text passed to onUpdateConnectionState, and passes received data strings to
 * onDataSet. The host calls it in this order: setBluetoothLeService binds the service and
 * registers the adapter receiver, onResume registers the GATT receiver and connects, onPause
 * unregisters the GATT receiver, and onDestroy unbinds and unregisters the adapter receiver. Each
 * connect uses the address read fresh from shared preferences, not the mDeviceAddress field.
 */
package de.brivolia.ngop.android;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import de.brivolia.ngop.android.bluetooth.DistoBluetoothService;

public class DESTO {
    private String mDeviceName;
    private DistoBluetoothService mBluetoothLeService;
    private String mDeviceAddress;
    /**
     * Kept until the first updateConnectionState call overwrites it; getDisto_hint then returns
     * the latest hint sent to the listener.
     */
    private String disto_hint = "Bitte Istwert eintragen";
    /**
     * Written only by updateConnectionState, so it holds the last reported state rather than a
     * live query of the service.
     */
    public boolean mConnected = false;
    /**
     * Holds the result of bindService; onDestroy unbinds only when it is true.
     */
    private boolean mBound = false;
    /**
     * Stops mReceiver from being registered twice by setBluetoothLeService and onResume; onDestroy
     * clears it so a later onResume registers again.
     */
    private boolean mReceiverRegistered = false;
    public DESTOListener listener;
    Context context;
    Fragment fragment;

    /**
     * Name and address come from shared preferences, with "" when nothing is stored. fragment
     * stays null here, so the adapter-off branch of mReceiver never reports to the listener.
     */
    public DESTO(DESTOListener listener, Context context) {
        this.listener = listener;
        this.mDeviceName = App.getSharedPreferenceManager().loadPreferenceValue(R.string.disto_name, "");
        this.mDeviceAddress = App.getSharedPreferenceManager().loadPreferenceValue(R.string.disto_address, "");
        this.context = context;
    }

    public DESTO(DESTOListener listener, Context context, Fragment fragment) {
        this.listener = listener;
        this.mDeviceName = App.getSharedPreferenceManager().loadPreferenceValue(R.string.disto_name, "");
        this.mDeviceAddress = App.getSharedPreferenceManager().loadPreferenceValue(R.string.disto_address, "");
        this.context = context;
        this.fragment = fragment;
    }

    public String getmDeviceName() {
        return mDeviceName;
    }

    public void setmDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public DistoBluetoothService getmBluetoothLeService() {
        return mBluetoothLeService;
    }

    public void setmBluetoothLeService(DistoBluetoothService mBluetoothLeService) {
        this.mBluetoothLeService = mBluetoothLeService;
    }

    public String getmDeviceAddress() {
        return mDeviceAddress;
    }

    public void setmDeviceAddress(String mDeviceAddress) {
        this.mDeviceAddress = mDeviceAddress;
    }

    public String getDisto_hint() {
        return disto_hint;
    }

    public void setDisto_hint(String disto_hint) {
        this.disto_hint = disto_hint;
    }

    public boolean ismConnected() {
        return mConnected;
    }

    public void setmConnected(boolean mConnected) {
        this.mConnected = mConnected;
    }

    public DESTOListener getListener() {
        return listener;
    }

    public void setListener(DESTOListener listener) {
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public ServiceConnection getmServiceConnection() {
        return mServiceConnection;
    }

    public BroadcastReceiver getmGattUpdateReceiver() {
        return mGattUpdateReceiver;
    }

    public BroadcastReceiver getmReceiver() {
        return mReceiver;
    }

    // Code to manage Service lifecycle.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder must be DistoBluetoothService's LocalBinder, which setBluetoothLeService
            // provides by binding to that class; any other binder would throw ClassCastException.
            mBluetoothLeService = ((DistoBluetoothService.LocalBinder) service).getService();
            // If initialize fails, the default unavailable hint is reported and no connect is
            // tried, but the service reference stays set.
            if (!mBluetoothLeService.initialize()) {
                Log.e(this.getClass().getSimpleName(), "Unable to initialize Bluetooth");
                updateConnectionState(false, "");
            } else {

                // Logs the mDeviceAddress field, while the connect below reads the stored address
                // again; the two differ only after setmDeviceAddress has changed the field.
                Log.e("Address ", mDeviceAddress);
                // STATE_CONNECTED: already connected
                if (mBluetoothLeService.getState() != BluetoothProfile.STATE_CONNECTED) {
                    // The boolean returned by connect decides the reported state; later GATT
                    // broadcasts through mGattUpdateReceiver can change it again.
                    if (mBluetoothLeService.connect(App.getSharedPreferenceManager().loadPreferenceValue(R.string.disto_address, ""))) {
                        updateConnectionState(true, "");
                    } else {
                        updateConnectionState(false, "");
                    }
                } else {
                    updateConnectionState(true, "");
                }
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes tryReConnect report unavailable and makes onResume,
            // onStart and onCreate skip the service.
            mBluetoothLeService = null;
            updateConnectionState(false, "");
        }


    };

    // Handles various events fired by the Service.
    // ACTION_GATT_CONNECTED: connected to a GATT server.
    // ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
    // ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
    // ACTION_DATA_AVAILABLE: received data from the device.
    // This can be a result of read or notification operations.
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // These action strings must match those added in makeGattUpdateIntentFilter, and they
            // arrive only between onResume and onPause while the receiver is registered.
            if ("de.brivolia.ngop.android.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                updateConnectionState(true, "");

                // After the connected report, tryReConnect schedules one more connect two seconds
                // later, which reports the state again from its own result.
                tryReConnect();

            } else if ("de.brivolia.ngop.android.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                updateConnectionState(false, "");

            } else if ("de.brivolia.ngop.android.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

            } else if ("de.brivolia.ngop.android.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                // The extra can be missing; displayData then drops the null so the listener never
                // sees it.
                String data = intent.getStringExtra("de.brivolia.ngop.android.bluetooth.le.EXTRA_DATA");
                displayData(data);
            }
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // This receiver is registered only with the ACTION_STATE_CHANGED filter, so any other
            // action falls through with no effect.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra yields ERROR, which matches no case, as do the turning-on and
                // turning-off states.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        // The off state is reported only while a fragment is set and visible;
                        // otherwise mConnected keeps its old value and the listener hears nothing.
                        if (fragment != null) {
                            if (fragment.isVisible()) {
                                Toast.makeText(context, "Bluetooth ist OFF", Toast.LENGTH_SHORT).show();
                                // Passing a non-empty resource text makes updateConnectionState
                                // use it as the hint in place of the default unavailable message.
                                updateConnectionState(false, context.getResources().getString(R.string.enable_to_connect));
                            }
                        }

                        break;

                    case BluetoothAdapter.STATE_ON:
                        // Turning the adapter on only schedules the delayed reconnect.
                        tryReConnect();
                        break;

                }
            }
        }
    };

    /**
     * Each call posts its own runnable that runs once after 2000 ms and reports unavailable when
     * no service is bound, or else the result of connect. Nothing cancels earlier posts, so
     * repeated calls give repeated reports.
     */
    public void tryReConnect() {
        // The no-argument Handler needs a Looper on the calling thread; broadcast receivers run
        // onReceive on the main thread, which has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {


                if (mBluetoothLeService == null) {

                    updateConnectionState(false, "");

                } else {
                    // The address is read when the runnable runs, so a change stored during the
                    // two-second delay is used.
                    if (mBluetoothLeService.connect((App.getSharedPreferenceManager().loadPreferenceValue(R.string.disto_address, "")))) {
                        updateConnectionState(true, "");
                    } else {
                        updateConnectionState(false, "");
                    }
                }


            }
        }, 2000);


    }

    private void displayData(String data) {
        if (data != null) {
            listener.onDataSet(data);
        }
    }

    /**
     * Each action here must equal a string tested in mGattUpdateReceiver.onReceive, or that event
     * is either not delivered or delivered and ignored.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("de.brivolia.ngop.android.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("de.brivolia.ngop.android.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("de.brivolia.ngop.android.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("de.brivolia.ngop.android.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    private static IntentFilter mackBluetoothUpdateIntentFilter() {
        return new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    /**
     * onDataSet gets the raw EXTRA_DATA string from a data broadcast; onUpdateConnectionState gets
     * the hint built in updateConnectionState.
     */
    public interface DESTOListener {
        void onDataSet(String dato);

        void onUpdateConnectionState(String disto_hint);

    }

    /**
     * An empty str selects the default hint: when connected, the stored device name plus a fixed
     * suffix, for example name "X1" gives "X1 ist verfügbar."; when not connected, a fixed
     * unavailable message. A non-empty str is used as it is. str must not be null, as equals is
     * called on it; the callers here pass "" or a resource text.
     */
    public void updateConnectionState(boolean connected, String str) {
        mConnected = connected;
        if (connected) {
            // The name comes from preferences, not from the mDeviceName field.
            disto_hint = str.equals("") ? (App.getSharedPreferenceManager().loadPreferenceValue(R.string.disto_name, "")) + " ist verfügbar." : str;

            listener.onUpdateConnectionState(disto_hint);

        } else {

            disto_hint = str.equals("") ? "DISTO ist nicht verfügbar. Bitte verbinden Sie erneut oder nutzen Sie die Tastatur." : str;
            listener.onUpdateConnectionState(disto_hint);


        }

    }

    /**
     * BIND_AUTO_CREATE starts the service if needed, but onServiceConnected arrives later, so
     * mBluetoothLeService stays null until then and onResume or onStart called earlier do nothing
     * with it.
     */
    public void setBluetoothLeService(Activity activity){
        Intent gattServiceIntent = new Intent(activity, DistoBluetoothService.class);
        mBound = getContext().bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter(
                BluetoothAdapter.ACTION_STATE_CHANGED);
        getContext().registerReceiver(mReceiver, filter);
        mReceiverRegistered = true;
    }

    /**
     * A state of STATE_CONNECTED first reports connected. Then initialize and connect always run
     * again, and the connect result overrides that report.
     */
    public void onResume(Activity activity) {
        // The adapter receiver may already be registered by setBluetoothLeService, so it is
        // registered here only when the flag is clear.
        if (!mReceiverRegistered) {
            activity.registerReceiver(mReceiver, mackBluetoothUpdateIntentFilter());
            mReceiverRegistered = true;
        }
        // Registered on every resume and paired with the unregister in onPause.
        activity.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        if (mBluetoothLeService != null) {
            if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
                updateConnectionState(true, "");
            }
        }

        if (mBluetoothLeService != null) {
            // The result of initialize is not checked here; connect runs anyway.
            mBluetoothLeService.initialize();


            final boolean result = mBluetoothLeService.connect(App.getSharedPreferenceManager().loadPreferenceValue(R.string.disto_address, ""));
            if (result) {
                updateConnectionState(true, "");
            } else {
                updateConnectionState(false, "");
            }
        }
    }

    /**
     * This only ever reports connected; a service in any other state leaves the last hint in
     * place.
     */
    public void onStart() {
        if (mBluetoothLeService != null) {
            if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
                updateConnectionState(true, "");
            }
        }
    }

    /**
     * The stored name and address are refreshed only while a bound service holds a current device
     * in state STATE_CONNECTED.
     */
    public void onCreate() {
        // Both values are read back from preferences, not from the service's current device.
        if (mBluetoothLeService != null) {
            if (mBluetoothLeService.getCurrentDevice() != null) {
                if (mBluetoothLeService.getState() == BluetoothProfile.STATE_CONNECTED) {
                    this.mDeviceName = App.getSharedPreferenceManager().loadPreferenceValue(R.string.disto_name, "");
                    this.mDeviceAddress = App.getSharedPreferenceManager().loadPreferenceValue(R.string.disto_address, "");
                }
            }
        }
    }

    /**
     * Only the GATT receiver is removed, so adapter on/off changes are still handled while paused,
     * until onDestroy.
     */
    public void onPause(Activity activity) {

        activity.unregisterReceiver(mGattUpdateReceiver);
    }

    public void onDestroy(Activity activity) {
        if (mBound) {
            // The service is unbound whenever a binding was made, whatever the last reported state.
            activity.unbindService(mServiceConnection);
            mBound = false;
        }
        // Clearing the flag lets a later onResume register the adapter receiver again.
        activity.unregisterReceiver(mReceiver);
        mReceiverRegistered = false;
        mBluetoothLeService = null;
    }


}
