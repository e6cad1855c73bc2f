/*
 * Holds a default duration and a nested location type that can be serialized and cloned.
 */
package net.zendebex.LuooFM.animation;

import java.io.Serializable;

public class ViewAnimation {


    protected long duration = 500;


    public static class ViewLocation implements Serializable, Cloneable {

        /**
         * Shallow copy through Object.clone; because the class implements Cloneable the catch is
         * not expected to run, and if it did, null would be returned.
         */
        @Override
        public Object clone() {
            ViewLocation locationEntity = null;
            try {
                locationEntity = (ViewLocation) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return locationEntity;
        }
    }
}
