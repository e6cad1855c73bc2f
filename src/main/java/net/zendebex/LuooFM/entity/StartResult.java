/*
 * Gson target for a start response that adds one app_id value to ErrorResult.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

public class StartResult extends ErrorResult {

	@SerializedName("app_id")
	private int appId;

	public int getAppId() {
		return appId;
	}


}
