package net.zendebex.LuooFM.utils;

/**
 * One extra for {@link IntentUtil}: a key and its value (String, number, boolean, Parcelable or Serializable).
 */
public class KeyValuePair<V> {
    private final String key;
    private final V value;

    public KeyValuePair(String key, V value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
