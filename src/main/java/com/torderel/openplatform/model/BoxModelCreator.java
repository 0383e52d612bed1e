/*
 * Rebuilds BoxModel objects from a Parcel by reading name and then value, so the writing side must
 * write them in that order.
 */
package com.torderel.openplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BoxModelCreator implements Parcelable.Creator<BoxModel> {

	public BoxModel createFromParcel(Parcel parcel) {
		BoxModel model = new BoxModel();
		model.name = parcel.readString();
		model.value = parcel.readString();
		return model;
	}

	public BoxModel[] newArray(int i) {
		return new BoxModel[i];
	}
}
