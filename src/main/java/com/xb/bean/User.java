/*
 * Holds one user's profile and account fields as strings and gives them two text forms.
 * getDataString joins them with '~' so that DevideUser can split them back, and getWriteString
 * lays them out as labelled lines. DevideUser reads the eight fields by position, so the order in
 * getDataString and the indices there must stay matched.
 */
package com.xb.bean;

public class User {
	private String cn_name, en_name, birthday, phone, e_mail, k_user, k_pwd,
			u_rule;
	private String imagePath;

	public String getU_rule() {
		return u_rule;
	}

	public void setU_rule(String u_rule) {
		this.u_rule = u_rule;
	}

	public String getK_user() {
		return k_user;
	}

	public void setK_user(String k_user) {
		this.k_user = k_user;
	}

	public String getK_pwd() {
		return k_pwd;
	}

	public void setK_pwd(String k_pwd) {
		this.k_pwd = k_pwd;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getCn_name() {
		return cn_name;
	}

	public void setCn_name(String cn_name) {
		this.cn_name = cn_name;
	}

	public String getEn_name() {
		return en_name;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getE_mail() {
		return e_mail;
	}

	public void setE_mail(String e_mail) {
		this.e_mail = e_mail;
	}

	/**
	 * The order here is index 0 to 7 in DevideUser; imagePath is left out, and a null field is
	 * written as the text "null" and read back as that text.
	 */
	public String getDataString() {
		return cn_name + "~" + en_name + "~" + birthday + "~" + phone + "~"
				+ e_mail + "~" + k_user + "~" + k_pwd + "~" + u_rule;
	}

	/**
	 * Each field follows its label and a tab, lines end with CRLF, and the last line has no line
	 * break.
	 */
	public String getWriteString() {
		return "中文名 ：\t" + cn_name + "\r\n" + "英文名：\t" + en_name + "\r\n"
				+ "出生日期 ：\t" + birthday + "\r\n" + "聯絡 電話：\t" + phone
				+ "\r\n" + "聯絡電郵：\t" + e_mail + "\r\n" + "KBox用戶帳號：\t"
				+ k_user + "\r\n" + "KBox用戶密碼：\t" + k_pwd + "\r\n"
				+ "同意細則：\t" + u_rule;
	}

	/**
	 * Needs eight pieces; empty fields, the last ones too, are read as empty strings. A field
	 * containing '~' shifts the rest.
	 */
	public static User DevideUser(String info) {
		User user = new User();
		String[] infos = info.split("~", -1);
		user.setCn_name(infos[0]);
		user.setEn_name(infos[1]);
		user.setBirthday(infos[2]);
		user.setPhone(infos[3]);
		user.setE_mail(infos[4]);
		user.setK_user(infos[5]);
		user.setK_pwd(infos[6]);
		user.setU_rule(infos[7]);
		return user;
	}
}
