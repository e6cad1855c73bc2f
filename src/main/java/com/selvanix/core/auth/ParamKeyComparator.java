package com.selvanix.core.auth;

import java.util.Comparator;

/**
 * Orders request parameters by key for signing.
 */
class ParamKeyComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
