package de.brivolia.ngop.android;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Class which contains utility methods for object serialization to permit long object storing (larger than allowed by android preference API).
 */
public class ObjectSerializer {

	/**
	 * @param obj Object to permit long object storing
	 * @throws IOException
	 */
	public static String serialize(Serializable obj) throws IOException {
		// Null becomes "", which deserialize turns back into null.
		if (obj == null) return "";
		ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
		ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
		objStream.writeObject(obj);
		// Closing flushes the stream so the byte array holds the complete object.
		objStream.close();
		return encodeBytes(serialObj.toByteArray());
	}
	
	/**
	 * Deserializes given Object.
	 * @param str Object, which shall be reformated.
	 * @throws IOException
	 */
	public static Object deserialize(String str) throws IOException {
		if (str == null || str.length() == 0) return null;
		try {
			ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(str));
			ObjectInputStream objStream = new ObjectInputStream(serialObj);
			return objStream.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Encode byte holding object to a string, which is needed for the possibility to serialize the objects bigger than limit 
	 * by android preferences API.
	 * @param bytes Bytes, which shall be encoded to a string.
	 */
	public static String encodeBytes(byte[] bytes) {
		StringBuffer strBuf = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			// Each byte becomes two letters from 'a' to 'p', high nibble first. For example 0x3C
			// gives "dm", so the text is twice the byte count. The mask drops the sign extension
			// of negative bytes.
			strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
			strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
		}

		return strBuf.toString();
	}
	
	/**
	 * Decode string holding object to a byte holding object, which is needed for the possibility to serialize the objects bigger than limit 
	 * by android preferences API.
	 * @param str String, which shall be decoded to an object.
	 */
	public static byte[] decodeBytes(String str) {
		// Expects an even-length string of letters 'a' to 'p'; an odd length makes charAt throw at
		// the last pair.
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < str.length(); i+=2) {
			char c = str.charAt(i);
			// For example "pp": 15 shifted left by 4 is 240, stored as byte -16; adding 15 gives
			// -1, which is 0xFF.
			bytes[i/2] = (byte) ((c - 'a') << 4);
			c = str.charAt(i+1);
			bytes[i/2] += (c - 'a');
		}
		return bytes;
	}
}
