/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR returns a new instance
 * without reading the parcel, so writing and reading stay symmetric.
 */
package com.mivorio.dev614544.app614069;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		@Override
		public final AudioItem createFromParcel(final Parcel source) {
			return new AudioItem();
		}
		@Override
		public final AudioItem[] newArray(final int size) {
			return new AudioItem[size];
		}
	};

	/**
	 * Being private, the constructor leaves CREATOR as the only way for outside code to obtain
	 * instances.
	 */
	private AudioItem() {
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {

	}
}
