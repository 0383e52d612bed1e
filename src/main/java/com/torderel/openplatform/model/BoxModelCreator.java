package com.torderel.openplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields in the order name, then value; writeToParcel must write them in that same
 * order.
 */
final class BoxModelCreator implements Parcelable.Creator {

	public BoxModel createModel(Parcel parcel) {
		BoxModel model = new BoxModel();
		model.name = parcel.readString();
		model.value = parcel.readString();
		return model;
	}

	public BoxModel[] newModelArray(int i) {
		return new BoxModel[i];
	}

	public Object createFromParcel(Parcel parcel) {
		return createModel(parcel);
	}

	public Object[] newArray(int i) {
		return newModelArray(i);
	}
}
