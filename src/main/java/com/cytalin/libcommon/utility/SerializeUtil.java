/*
 * Converts objects to and from byte arrays with standard Java object serialization, turning any
 * IOException into an AssertionError so callers need not handle a checked exception.
 */
package com.cytalin.libcommon.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/*
 * Wrapper for helper functions for serializing data.
 */
public class SerializeUtil {
    /**
     * Serializes and converts an object to a byte array
     */
    public static byte[] serialize(Object obj) {
        try {
            byte[] data;
            try(ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
                oos.writeObject(obj);
                // Flushing pushes ObjectOutputStream's buffered data into the byte array before it
                // is copied; without it, trailing bytes could be missing.
                oos.flush();
                data = bytes.toByteArray();
            }
            return data;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static Object unserialize(byte[] data) throws ClassNotFoundException {
        // unserialize
        try {
            Object obj;
            try(ByteArrayInputStream bytes = new ByteArrayInputStream(data)) {
                // Malformed data surfaces as an AssertionError, while an unknown class still
                // propagates as ClassNotFoundException.
                obj = new ObjectInputStream(bytes).readObject();
            }
            return obj;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

}
