/*
 * Stores each value in a file named by its key under cacheDir/ACache. Strings are written as raw
 * UTF-8 bytes and Serializable values with Java serialization, so a key must be read with the
 * getter that matches how it was written. A missing file or an I/O or deserialization error gives
 * null from the getters, while a failed put is only logged. This class sets no expiry or size
 * limit.
 */
package com.pribenix.carmaster.storage;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * File-backed cache: one file per key in the "ACache" folder of the app's cache dir.
 */
public class ACache {
    private File dir;

    private ACache(File dir) {
        this.dir = dir;
        // This runs for every get call and does nothing if the folder already exists.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        // Each call makes a new instance with no in-memory state; all instances for the same
        // context read and write the same files.
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /** A null value removes the key. */
    public void put(String key, String value) {
        // A bare null argument resolves to this overload, because String is more specific than
        // Serializable, so put(key, null) deletes the key's file.
        if (value == null) {
            new File(dir, key).delete();
            return;
        }
        try {
            // Overwrites any earlier value. The key is used directly as the file name, so one
            // containing '/' points into a folder that may not exist, and the resulting
            // IOException is only logged.
            FileOutputStream out = new FileOutputStream(new File(dir, key));
            out.write(value.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Serializable value) {
        try {
            // Every object reachable from value must be Serializable. Otherwise
            // NotSerializableException, an IOException, is caught here and may leave a partial
            // file that later reads as null.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
            out.writeObject(value);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        File file = new File(dir, key);
        if (!file.exists()) return null;
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            // The whole file is read into memory in one array sized by its length.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            in.close();
            // The bytes are decoded as UTF-8, matching how put(String, String) encoded them.
            return new String(data, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            // A file written by put(String, String) has no serialization header, so the read fails
            // and null is returned. A class that can no longer be found is caught the same way.
            Object value = in.readObject();
            in.close();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
