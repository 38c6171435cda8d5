/*
 * Wraps one payInfo string so it can be passed through an Android Parcel; writeToParcel writes
 * that single string and the private constructor reads it back, with CREATOR doing the rebuild.
 */
package com.xb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayInfo implements Parcelable {
	
	/**
	 * Key names for the fields of a payment record; this class keeps the record only as the single
	 * payInfo string and does not split it.
	 */
	public static final String s_id = "id";
	public static final String s_type_of_payment = "type_of_payment";
	/**付款金額*/
	public static final String s_amount = "amount";
	/**歌名*/
	public static final String s_song_name = "song_name";
	/**歌手*/
	public static final String s_singer_name = "singer_name";
	/**備注*/
	public static final String s_label = "label";
	
	private String payInfo;
	
	public PayInfo(){};
	
	public String getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(payInfo);
	}
	
	private PayInfo(Parcel in){
		payInfo=in.readString();
	}
	
	public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
		@Override
		public PayInfo createFromParcel(Parcel source) {
			return new PayInfo(source);
		}

		@Override
		public PayInfo[] newArray(int size) {
			return new PayInfo[size];
		}
	};

}
