/*
 * Adds no fields, so only the inherited ErrorResult data is parsed.
 */
package net.zendebex.LuooFM.entity;

import net.zendebex.LuooFM.rx.help.ErrorResult;

public class UploadDownloadCachedLogResult extends ErrorResult {
}
