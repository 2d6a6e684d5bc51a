// Stand-in for com.github.douglasjunior.bluetoothclassiclibrary.BluetoothConfiguration (AndroidBluetoothLibrary, JitPack only, not served).
package com.github.douglasjunior.bluetoothclassiclibrary;

import android.content.Context;

import java.util.UUID;

/**
 * Settings that BluetoothService.init keeps for building services.
 */
public class BluetoothConfiguration {
    public Class<? extends BluetoothService> bluetoothServiceClass;
    public Context context;
    public int bufferSize;
    public char characterDelimiter;
    public String deviceName;
    public boolean callListenersInMainThread;
    public UUID uuid;
}
