package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.content.Intent;

import net.zendebex.LuooFM.service.LuooCloudService;

/**
 * Asks {@link LuooCloudService} to fetch the app config (version, start-up image, media hosts, web URLs).
 */
public class LuooConfigManager {
    private final Context context;

    public LuooConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void requestConfig() {
        Intent intent = new Intent(context, LuooCloudService.class);
        intent.setAction(LuooCloudService.ACTION_GET_LUOO_CONFIG);
        context.startService(intent);
    }
}
