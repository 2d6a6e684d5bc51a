// Stand-in for com.github.douglasjunior.bluetoothclassiclibrary.BluetoothDeviceDecorator (AndroidBluetoothLibrary, JitPack only, not served).
package com.github.douglasjunior.bluetoothclassiclibrary;

import android.bluetooth.BluetoothDevice;

/** A found device with its signal strength; two decorators are equal when they wrap the same device. */
public class BluetoothDeviceDecorator {

    private final BluetoothDevice mDevice;
    private final int mRSSI;

    public BluetoothDeviceDecorator(BluetoothDevice device) {
        this(device, 0);
    }

    public BluetoothDeviceDecorator(BluetoothDevice device, int rssi) {
        mDevice = device;
        mRSSI = rssi;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getName() {
        return mDevice.getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BluetoothDeviceDecorator && mDevice.equals(((BluetoothDeviceDecorator) o).mDevice);
    }

    @Override
    public int hashCode() {
        return mDevice.hashCode();
    }
}
