/*
 * Robolectric tests of a Bluetooth Disto on shadowed Bluetooth. setUp seeds test data, enables the
 * default adapter and names a remote device at a fixed address. One test opens the device picker
 * from the Aufgaben filter and feeds it a discovery broadcast. After the device is chosen, it
 * checks the stored name and address, the service's current device and the result. The other test
 * stores that device as chosen and exposes a GATT service with a notifying characteristic. It then
 * opens an Aufgabe's details, connects, and pushes a reading that must appear formatted in the Ist
 * field.
 */
package de.brivolia.ngop.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.brivolia.ngop.android.App;
import de.brivolia.ngop.android.FilterMode;
import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.TestData;
import de.brivolia.ngop.android.bluetooth.DistoBluetoothService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.UUID;

/** Pair a Disto from the Aufgaben filter and measure into an Aufgabe's Ist field. */
@RunWith(RobolectricTestRunner.class)
public class DistoTest {

    /**
     * Fixed address of the shadowed Disto, also the value the pairing test expects to be stored.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private App app;
    private BluetoothDevice disto;

    @Before
    public void setUp() {
        app = TestData.insert();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        disto = adapter.getRemoteDevice(ADDRESS);
        shadowOf(disto).setName("DISTO D2 1234");
    }

    @Test
    public void aDiscoveredDistoIsListedAndOnceChosenStored() {
        // Granted before the picker is built; the test expects discovery to be running right after
        // setup.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AufgabeFilterActivity filter = Robolectric.buildActivity(AufgabeFilterActivity.class,
                new Intent(app, AufgabeFilterActivity.class).putExtra("filter_mode", FilterMode.PRUEFUNG)).setup().get();
        shadowOf(filter).clickMenuItem(R.id.action_add_disto_device);
        AddDistoDeviceActivity add = Robolectric.buildActivity(AddDistoDeviceActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        // Sent as the system would on finding a device; idling delivers it to the picker's
        // registered receiver.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, disto));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = add.findViewById(R.id.blutooth_devices_listView);
        assertEquals(1, list.getAdapter().getCount());
        // Each row is a TextView showing the device's name.
        assertEquals("DISTO D2 1234", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        shadowOf(list).performItemClick(0);
        // The empty-string default applies only when nothing was saved, so a match shows the
        // choice was stored.
        assertEquals("DISTO D2 1234", App.getSharedPreferenceManager().loadPreferenceValue(R.string.disto_name, ""));
        assertEquals(ADDRESS, App.getSharedPreferenceManager().loadPreferenceValue(R.string.disto_address, ""));
        // Choosing the device also makes it the current device of the DistoBluetoothService
        // singleton.
        assertEquals(disto, DistoBluetoothService.getInstance().getCurrentDevice());
        // The picker finishes only after a delay, within one second, and returns result code 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(add.isFinishing());
        assertEquals(2, shadowOf(add).getResultCode());
    }

    @Test
    public void aMeasuredValueReachesTheIstField() {
        // Leaves the preferences as a pairing would; the details screen connects to this address.
        App.getSharedPreferenceManager().savePreferenceValue(R.string.disto_name, "DISTO D2 1234");
        App.getSharedPreferenceManager().savePreferenceValue(R.string.disto_address, ADDRESS);
        // the Disto offers its distance as a notifying characteristic
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("3ab10100-f831-4395-b29d-570977d5bf94"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic distance = new BluetoothGattCharacteristic(UUID.fromString("3ab10101-f831-4395-b29d-570977d5bf94"),
                BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(distance);
        // Every GATT created for the device gets the service added, so service discovery on it
        // finds the distance characteristic.
        shadowOf(disto).setGattConnectionInterceptor(gatt -> shadowOf(gatt).addDiscoverableService(service));
        Intent intent = new Intent(app, AufgabeDetailsActivity.class)
                .putExtra("aufgabe_details_selected_sollwert", app.databaseSession().getAufgabeDao().load(100L))
                .putExtra("aufgabe_details_selected_auftrag", app.getCurrentAuftrag());
        AufgabeDetailsActivity details = Robolectric.buildActivity(AufgabeDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The first GATT the details screen opened for the device.
        BluetoothGatt gatt = shadowOf(disto).getBluetoothGatts().get(0);
        // Reports the connection; the Ist field's hint then announces that the Disto is available.
        shadowOf(gatt).notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        EditText ist = details.findViewById(R.id.tv_ist_edit_text);
        assertEquals("DISTO D2 1234 ist verfügbar.", ist.getHint().toString());

        // 1.234 metres packed as a 4-byte little-endian float, the form in which the
        // characteristic change delivers it.
        byte[] metres = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(1.234f).array();
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, distance, metres);
        shadowOf(Looper.getMainLooper()).idle();
        // The reading appears with three decimals, a comma separator and an m suffix.
        assertEquals("1,234m", ist.getText().toString());
    }
}
