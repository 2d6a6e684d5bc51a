/*
 * Connects to one Bluetooth LE distance meter and turns its readings into broadcasts. A bound
 * client gets the service through LocalBinder, calls initialize to fetch the adapter, then calls
 * connect with a device address. The GATT callback then records the connection, starts service
 * discovery, switches on updates of the distance characteristic and passes each changed value to
 * onDistance, which broadcasts it as text. connect, close and the callback share the connection
 * state, the open GATT handle and its address. Unbinding or destroying the service closes the
 * handle and resets the state to disconnected.
 */
package de.brivolia.ngop.android.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.UUID;

/**
 * Talks to a Leica DISTO over Bluetooth LE. Connection changes and every measured distance are
 * sent as broadcasts (the actions DESTO listens for); a distance travels in EXTRA_DATA as metres
 * with a decimal point, e.g. "1.234".
 */
public class DistoBluetoothService extends Service {
    private final static String TAG = DistoBluetoothService.class.getSimpleName();

    public final static String ACTION_GATT_CONNECTED = "de.brivolia.ngop.android.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "de.brivolia.ngop.android.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "de.brivolia.ngop.android.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "de.brivolia.ngop.android.bluetooth.le.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "de.brivolia.ngop.android.bluetooth.le.EXTRA_DATA";

    // The DISTO service, its distance characteristic (a little-endian float in metres) and the
    // standard descriptor that switches its notifications on.
    private final static UUID DISTO_SERVICE = UUID.fromString("3ab10100-f831-4395-b29d-570977d5bf94");
    private final static UUID DISTO_DISTANCE = UUID.fromString("3ab10101-f831-4395-b29d-570977d5bf94");
    private final static UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Set in onCreate. onDestroy clears it only while it still points at the dying service, so a
     * newer instance is not erased by an older one's teardown.
     */
    private static DistoBluetoothService instance;
    /** Static, so a device chosen before the service is bound is kept. */
    private static BluetoothDevice currentDevice;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private String mBluetoothDeviceAddress;
    private BluetoothGatt mBluetoothGatt;
    /** One of BluetoothProfile.STATE_DISCONNECTED (0), STATE_CONNECTING (1), STATE_CONNECTED (2). */
    private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;

    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public DistoBluetoothService getService() {
            return DistoBluetoothService.this;
        }
    }

    /**
     * Returns the service the system created when there is one. Otherwise it constructs an
     * instance itself; that instance has no base context, so initialize on it returns false.
     */
    public static DistoBluetoothService getInstance() {
        if (instance == null) {
            instance = new DistoBluetoothService();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding drops the GATT connection, so a client that binds again has to call connect
        // again.
        close();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        close();
        if (instance == this) instance = null;
        super.onDestroy();
    }

    public BluetoothDevice getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(BluetoothDevice device) {
        currentDevice = device;
    }

    public int getState() {
        return mConnectionState;
    }

    /** False when the device has no Bluetooth adapter or the service has not been created by the system. */
    public boolean initialize() {
        // The manager is looked up once and then kept. The adapter is read again on every call.
        if (mBluetoothManager == null) {
            if (getBaseContext() == null) {
                Log.e(TAG, "Service not created by the system yet.");
                return false;
            }
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * Connects to the device with the given address. True when a connection exists or has been
     * started; the outcome arrives as ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // For the same address with an open handle, the handle is reused instead of opening a
        // second connection. When it is already connected this returns true without a new attempt;
        // otherwise gatt.connect() retries on the existing handle.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            if (mConnectionState == BluetoothProfile.STATE_CONNECTED) return true;
            if (mBluetoothGatt.connect()) {
                mConnectionState = BluetoothProfile.STATE_CONNECTING;
                return true;
            }
            return false;
        }
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Closing first releases any handle to another device, so at most one GATT connection is
        // held. It also clears the address and state, which are set again below only when
        // connectGatt returns a handle.
        close();
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        if (mBluetoothGatt == null) {
            return false;
        }
        mBluetoothDeviceAddress = address;
        // The chosen device changes only once a connection attempt has actually started.
        currentDevice = device;
        mConnectionState = BluetoothProfile.STATE_CONNECTING;
        return true;
    }

    private void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        mBluetoothDeviceAddress = null;
        mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Intermediate states such as connecting or disconnecting leave mConnectionState
            // unchanged. Service discovery starts only after the connected broadcast has gone out.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = BluetoothProfile.STATE_CONNECTED;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "onServicesDiscovered received: " + status);
                return;
            }
            // This broadcast goes out before the characteristic is looked up, so listeners hear of
            // the discovery even when the device lacks the distance characteristic.
            broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            BluetoothGattService service = gatt.getService(DISTO_SERVICE);
            BluetoothGattCharacteristic distance = service == null ? null : service.getCharacteristic(DISTO_DISTANCE);
            if (distance == null) {
                Log.w(TAG, "No DISTO distance characteristic");
                return;
            }
            // This call only enables delivery on the phone. The device starts sending once the
            // descriptor below is written.
            gatt.setCharacteristicNotification(distance, true);
            BluetoothGattDescriptor descriptor = distance.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor != null) {
                // Indication is chosen when the characteristic supports it, notification
                // otherwise. If the descriptor is missing, nothing is written and no distances may
                // arrive.
                descriptor.setValue((distance.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
                        ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }

        // Up to API 32
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Reads the value cached on the characteristic object; the newer overload below
            // receives the value directly.
            onDistance(characteristic, characteristic.getValue());
        }

        // From API 33
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            onDistance(characteristic, value);
        }
    };

    private void onDistance(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Ignores other characteristics and payloads shorter than the four bytes of one float; any
        // bytes after the first four are not read.
        if (!DISTO_DISTANCE.equals(characteristic.getUuid()) || value == null || value.length < 4) return;
        // Example: the bytes 00 00 C0 3F read little-endian give 1.5f, which the format below
        // turns into "1.500".
        float metres = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        // Locale.US keeps the decimal point whatever the device locale is, and three places give
        // millimetre resolution in metres.
        intent.putExtra(EXTRA_DATA, String.format(Locale.US, "%.3f", metres));
        sendBroadcast(intent);
    }

    /**
     * Connection and discovery broadcasts carry no extras; only ACTION_DATA_AVAILABLE has
     * EXTRA_DATA.
     */
    private void broadcastUpdate(final String action) {
        sendBroadcast(new Intent(action));
    }
}
