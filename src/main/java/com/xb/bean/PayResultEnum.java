/*
 * Pairs each payment outcome's string resource id with a case-insensitive regex matching text that
 * starts with ok, error or http.
 */
package com.xb.bean;

import com.xb.thesong.R;

public enum PayResultEnum {
	OK(R.string.pay_ok,"^(?i)ok.*"),ERROR(R.string.pay_error,"^(?i)error.*"),HttpLink(R.string.pay_http_Link,"^(?i)http.*");
	public int id;
	public String info;
	private PayResultEnum(int id,String info){
		this.id=id;
		this.info=info;
	}
}
