/*
 * Groups the search result kinds as empty nested subclasses of BaseSearchContentEntity: volume,
 * event, essay, livehouse and musician. None adds a field, so every kind shares the base class's
 * shape and differs only by its type.
 */
package net.zendebex.LuooFM.entity;

/**
 * 搜索信息
 * ================================================
 */
public class SearchEntity extends BaseEntity {

    public static class DataEntity {
        public static class ResultEntity {
            public static class VolEntity extends BaseSearchContentEntity {
            }

            public static class EventEntity extends BaseSearchContentEntity {
            }

            public static class EssayEntity extends BaseSearchContentEntity {
            }

            public static class LivehouseEntity extends BaseSearchContentEntity {
            }

            public static class MusicianEntity extends BaseSearchContentEntity {
            }
        }
    }
}
