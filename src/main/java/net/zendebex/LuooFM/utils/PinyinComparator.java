package net.zendebex.LuooFM.utils;

import java.util.Comparator;

import net.zendebex.LuooFM.entity.EventCity;

/**
 * Orders cities by their sort letter A-Z, with "#" last, then by English name.
 */
public class PinyinComparator implements Comparator<EventCity> {

    @Override
    public int compare(EventCity o1, EventCity o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if (!l1.equals(l2)) {
            if ("#".equals(l1)) {
                return 1;
            }
            if ("#".equals(l2)) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        return o1.getCityNameEn().compareTo(o2.getCityNameEn());
    }
}
