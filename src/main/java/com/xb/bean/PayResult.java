/*
 * Carries a result id and its info text across an Android Parcel; writeToParcel writes id then
 * info, and the private constructor reads them back in the same order, so both must change
 * together.
 */
package com.xb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayResult implements Parcelable {
	public int id;
	public String info;

	public PayResult() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(info);
	}

	private PayResult(Parcel source) {
		this.id = source.readInt();
		this.info = source.readString();
	}

	public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {

		@Override
		public PayResult createFromParcel(Parcel source) {
			return new PayResult(source);
		}

		@Override
		public PayResult[] newArray(int size) {
			return new PayResult[size];
		}
	};
}
