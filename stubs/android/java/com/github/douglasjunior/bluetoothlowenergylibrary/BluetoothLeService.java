// Stand-in for com.github.douglasjunior.bluetoothlowenergylibrary.BluetoothLeService (AndroidBluetoothLibrary, JitPack only, not served).
package com.github.douglasjunior.bluetoothlowenergylibrary;

import com.github.douglasjunior.bluetoothclassiclibrary.BluetoothService;

public class BluetoothLeService extends BluetoothService {
}
