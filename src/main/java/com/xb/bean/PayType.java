/*
 * Describes one payment method by its number, name and image, and passes it through an Android
 * Parcel. writeToParcel writes no, type_of_payment and image in that order, the private
 * constructor reads them back in the same order, and CREATOR rebuilds the object from a Parcel.
 */
package com.xb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayType implements Parcelable{
	
	/** 网页支付*/
	public static final String s_payType = "payment_type";
	/** 付款方式编号*/
	public static final String s_no = "no";
	/** 付款方式*/
	public static final String s_type_of_payment = "type_of_payment";
	/**图片*/
	public static final String s_image = "image";
	
	public PayType() {
	}

	/**
	 * Each field is null until set; Parcel strings can hold null, so a rebuilt copy keeps the
	 * null.
	 */
	private String no, type_of_payment, image;

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getType_of_payment() {
		return type_of_payment;
	}

	public void setType_of_payment(String type_of_payment) {
		this.type_of_payment = type_of_payment;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(no);
		dest.writeString(type_of_payment);
		dest.writeString(image);
	}

	private PayType(Parcel in) {
		no = in.readString();
		type_of_payment = in.readString();
		image = in.readString();
	}

	public static final Creator<PayType> CREATOR = new Creator<PayType>() {
		@Override
		public PayType createFromParcel(Parcel source) {
			return new PayType(source);
		}

		@Override
		public PayType[] newArray(int size) {
			return new PayType[size];
		}
	};
}
