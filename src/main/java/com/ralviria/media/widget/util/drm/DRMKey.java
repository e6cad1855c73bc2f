/*
 * Stores a key id and a key value as a Parcelable. writeToParcel writes both strings, and the
 * Parcel constructor, reached through CREATOR, reads them back.
 */
package com.ralviria.media.widget.util.drm;

import android.os.Parcel;
import android.os.Parcelable;

public class DRMKey implements Parcelable {

	private final String keyId;
	private final String keyValue;
	
	/**
	 * The framework calls createFromParcel and newArray, and each one only forwards to the helper
	 * method declared above it.
	 */
	public static final Parcelable.Creator<DRMKey> CREATOR = new Parcelable.Creator<DRMKey>() {
        public DRMKey createKey(Parcel in) {
            return new DRMKey(in);
        }

        public DRMKey[] createKeyArray(int size) {
            return new DRMKey[size];
        }

        @Override
        public DRMKey createFromParcel(Parcel source) {
            return createKey(source);
        }

        @Override
        public DRMKey[] newArray(int size) {
            return createKeyArray(size);
        }   
    };
    
	/**
	 * Reads the fields in the same order writeToParcel writes them. Changing either order would
	 * swap the id and the value.
	 */
	public DRMKey(Parcel in) {
	    keyId = in.readString();
	    keyValue = in.readString();
    }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		  dest.writeString(keyId);
	      dest.writeString(keyValue);
		
	}
	
}
