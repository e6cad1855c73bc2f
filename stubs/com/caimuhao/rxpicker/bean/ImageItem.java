// Stand-in for RxPicker's ImageItem: one picked image, equal to another with the same path.
package com.caimuhao.rxpicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    // the value the class had before its getter was renamed, so drafts saved earlier still read back
    private static final long serialVersionUID = 7434192960143293015L;

    private final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    /** path */
    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
