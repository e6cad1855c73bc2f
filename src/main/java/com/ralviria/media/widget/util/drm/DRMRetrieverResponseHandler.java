/*
 * Defines success and failure callbacks for key retrieval. It is Serializable so it can travel
 * inside a Bundle.
 */
package com.ralviria.media.widget.util.drm;

import java.io.Serializable;

public interface DRMRetrieverResponseHandler extends Serializable {
	public abstract void onKeyRetrieved(final String version, final String Cek);
    public abstract void onRetrieveFailed(final int status, final String errorCode, final Throwable error);
}
