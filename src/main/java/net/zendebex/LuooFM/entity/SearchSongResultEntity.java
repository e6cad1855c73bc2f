/*
 * Empty nesting of result types for song search, with no fields of its own.
 */
package net.zendebex.LuooFM.entity;

/**
 * 搜索歌曲
 * ================================================
 */
public class SearchSongResultEntity {

    public static class DataSearchSongResultEntity {
        public static class ResultSearchSongResultEntity {
        }
    }

}
