/*
 * Wraps the song list of a search reply, exposed only through getSongs.
 */
package com.selvanix.sdk.entities;

import java.util.List;

public class SearchSummaryResult {
    private List<OnlineSong> songs;

    public List<OnlineSong> getSongs() {
        return songs;
    }
}
