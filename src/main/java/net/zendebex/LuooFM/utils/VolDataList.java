/*
 * Keeps one app-wide mutable VolEntity list in a public static field.
 */
package net.zendebex.LuooFM.utils;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.entity.VolEntity;

public class VolDataList {
    public static List<VolEntity> volEntities = new ArrayList<>();//vol期刊list
}
