/*
 * Stores strings, JSON objects and Java-serialized objects as files in one directory, with one
 * shared instance per directory. Each put funnels into write, which prefixes the expiry header,
 * and each get funnels into read, which checks and strips that header. The typed getters then
 * decode the bytes and return null on any decoding failure.
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Disk cache keyed by string: one file per key under the app's cache dir. Each file starts with the
 * expiry time in milliseconds (0 = never) and a newline; an expired entry reads as absent and is deleted.
 */
public class ACache {
    /**
     * One instance per cache directory path, so every caller shares the same object and its
     * synchronized read and write.
     */
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        put(key, value, 0);
    }

    /** Keeps the value for saveTime seconds (0 = for ever). */
    public void put(String key, String value, int saveTime) {
        // A null value removes the entry instead of storing it.
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(StandardCharsets.UTF_8), saveTime);
    }

    public void put(String key, JSONObject value) {
        put(key, value == null ? null : value.toString());
    }

    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    public void put(String key, Serializable value, int saveTime) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        write(key, bytes.toByteArray(), saveTime);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public JSONObject getAsJSONObject(String key) {
        String text = getAsString(key);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        // The file name is the decimal hash code of the key, so a key maps to the same file across
        // runs.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data, int saveTime) {
        // saveTime is in seconds, and 1000L keeps the product in long range; e.g. 60 gives now +
        // 60000 ms.
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write((expiry + "\n").getBytes(StandardCharsets.UTF_8));
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        byte[] all = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int n = 0;
            while (n < all.length) {
                // read may return fewer bytes than asked, so the loop continues until the array is
                // full or the stream ends.
                int r = in.read(all, n, all.length - n);
                if (r < 0) break;
                n += r;
            }
        } catch (IOException e) {
            return null;
        }
        int nl = 0;
        while (nl < all.length && all[nl] != '\n') nl++;
        long expiry;
        try {
            expiry = Long.parseLong(new String(all, 0, nl, StandardCharsets.UTF_8));
        } catch (NumberFormatException e) {
            // A header that is not a number reads as absent, but the file is kept.
            return null;
        }
        if (expiry != 0 && System.currentTimeMillis() > expiry) {
            f.delete();
            return null;
        }
        // Guards the no-newline case: nl equals the length, so the size would be -1 and is clamped
        // to 0, and the copy start is held at the array end.
        byte[] data = new byte[all.length - nl - 1 < 0 ? 0 : all.length - nl - 1];
        System.arraycopy(all, Math.min(nl + 1, all.length), data, 0, data.length);
        return data;
    }
}
