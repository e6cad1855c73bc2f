/*
 * Pairs an int modification type with the PlatformEntity it concerns; both are set once by the
 * constructor and then only exposed through getters.
 */
package net.zendebex.LuooFM.event;

import net.zendebex.LuooFM.entity.PlatformEntity;

/*
 * 修改信息的Event
 */
public class ModifyInfoEvent {

    private int type;
    private PlatformEntity platform;

    public PlatformEntity getPlatform() {
        return platform;
    }

    public ModifyInfoEvent(int type, PlatformEntity platform) {
        this.type = type;
        this.platform = platform;
    }

    public int getType() {
        return type;
    }
}
