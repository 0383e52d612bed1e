package com.torderel.openplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named value of the box; parcelled as name, then value, the order BoxModelCreator reads.
 */
public class BoxModel implements Parcelable {

	/**
	 * Parcel reads this instance through the static field named CREATOR.
	 */
	public static final Parcelable.Creator<BoxModel> CREATOR = new BoxModelCreator();

	public String name;

	public String value;

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(name);
		parcel.writeString(value);
	}
}
