// Stand-in for com.github.douglasjunior.bluetoothclassiclibrary.BluetoothService (AndroidBluetoothLibrary, JitPack only, not served).
package com.github.douglasjunior.bluetoothclassiclibrary;

public abstract class BluetoothService {

    protected static BluetoothConfiguration mDefaultConfiguration;

    /** Keeps the configuration the services of this process are built with. */
    public static void init(BluetoothConfiguration config) {
        mDefaultConfiguration = config;
    }
}
