/*
 * Holds one song's catalogue fields, a download state and a row id, and moves them between
 * components in two forms: a '~'-joined string made by getDataString and split back by
 * DevideNSong, and an Android Parcel written by writeToParcel and read back by the private Parcel
 * constructor through CREATOR. Each form relies on a fixed field order, so adding or moving a
 * field means changing that form's writer and reader together. The id is set from outside, as
 * FavouriteManager does with the row number returned by an insert.
 */
package com.xb.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NSong implements Parcelable{
	
	public final static  int n_favorite=0,favorite=1;//0：不是我的最爱。1：我的最爱歌曲
	
	public static  String KEY_ROWID = "id";
	
	
	/**
	 * Codes for the state field; a new song starts at DEFAULT (-1) until setState is called.
	 */
	public  static final int DEFAULT=-1,INIT=0, DOWNLOADED = 1, DOWNLOADING =2,PAUSE=3,CANCEL=4,CONNECTTING=5;
	/* 0，下载状态初始化，1 下载完毕。2  下载中。3 暂停。4,取消，*/
	private int state=DEFAULT,id;
	/** 歌号*/
	private String no;
	private String song_type;
	private String user_name;

	private String singer_name ;
	private String singer_image1;
	private String song_name;
	private String video;
	private String vocal;
	private String non_vocal;
	private String top;
	private String counter;
	private String label;
	private String s_new;
	private String mix;
	private String singer_name2;
	private String style;
	private String karaoke;
	private String language;
	private String song_name_length;
	private String available;
	private String icon;
	private String amount;
	private String label_icon;
	private String singer_image;
	private String category;
	
	/**
	 * Kept only in the Parcel form; getDataString leaves it out, as it does id, state, song_type
	 * and user_name.
	 */
	private long down_date;

	public String getSong_type() {
		return song_type;
	}

	public void setSong_type(String song_type) {
		this.song_type = song_type;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public long getDown_date() {
		return down_date;
	}

	public void setDown_date(long down_date) {
		this.down_date = down_date;
	}
	
	/**
	 * Reads the public isCyclePlay field, which callers can also set directly.
	 */
	public boolean isCyclePlay(){
		return isCyclePlay;
	}
	
	public void setCyclePlay(boolean isCyclePlay){
		this.isCyclePlay=isCyclePlay;
	}

	/**
	 * Takes the text between the last '/' and the last ".mp4" in video, so "a/b/123.mp4" gives
	 * "123". A video with no ".mp4" makes the end index -1 and substring throws
	 * StringIndexOutOfBoundsException; a null video throws NullPointerException.
	 */
	public String getLocalID(){
		return video.substring(video.lastIndexOf("/")+1, video.lastIndexOf(".mp4"));
	}


	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getSinger_name() {
		return singer_name;
	}

	public void setSinger_name(String singer_name) {
		this.singer_name = singer_name;
	}

	public String getSinger_image1() {
		return singer_image1;
	}

	public void setSinger_image1(String singer_image1) {
		this.singer_image1 = singer_image1;
	}

	public String getSong_name() {
		return song_name;
	}

	public void setSong_name(String song_name) {
		this.song_name = song_name;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getVocal() {
		return vocal;
	}

	public void setVocal(String vocal) {
		this.vocal = vocal;
	}

	public String getNon_vocal() {
		return non_vocal;
	}

	public void setNon_vocal(String non_vocal) {
		this.non_vocal = non_vocal;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public String getCounter() {
		return counter;
	}

	public void setCounter(String counter) {
		this.counter = counter;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getS_new() {
		return s_new;
	}

	public void setS_new(String s_new) {
		this.s_new = s_new;
	}

	public String getMix() {
		return mix;
	}

	public void setMix(String mix) {
		this.mix = mix;
	}

	public String getSinger_name2() {
		return singer_name2;
	}

	public void setSinger_name2(String singer_name2) {
		this.singer_name2 = singer_name2;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getKaraoke() {
		return karaoke;
	}

	public void setKaraoke(String karaoke) {
		this.karaoke = karaoke;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSong_name_length() {
		return song_name_length;
	}

	public void setSong_name_length(String song_name_length) {
		this.song_name_length = song_name_length;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getLabel_icon() {
		return label_icon;
	}

	public void setLabel_icon(String label_icon) {
		this.label_icon = label_icon;
	}

	public String getSinger_image() {
		return singer_image;
	}

	public void setSinger_image(String singer_image) {
		this.singer_image = singer_image;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	/**
	 * Joins 23 fields in the order DevideNSong reads them, indices 0 to 22. A null field is
	 * written as the text "null" and comes back as that text, and a field containing '~' shifts
	 * every later field when split.
	 */
	public String getDataString(){
		return no + "~" + singer_name + "~" + singer_image1 + "~"
				+ song_name + "~" + video + "~" + vocal + "~" + non_vocal
				+ "~" + top + "~" + counter + "~" + label + "~" + s_new + "~"
				+ mix + "~" + singer_name2 + "~" + style + "~" + karaoke + "~"
				+ language + "~" + song_name_length + "~" + available + "~"
				+ icon + "~" + amount + "~" + label_icon + "~" + singer_image
				+ "~" + category;
	}

	/**
	 * split without a limit drops trailing empty pieces, so if the last fields are empty there are
	 * fewer than 23 pieces and reading infos[22] throws ArrayIndexOutOfBoundsException. Fields
	 * outside the string keep their defaults: state DEFAULT, id 0, down_date 0.
	 */
	public static NSong DevideNSong(String info) {
		NSong song = new NSong();
		String[] infos = info.split("~");
		song.setNo(infos[0]);
		song.setSinger_name(infos[1]);
		song.setSinger_image1(infos[2]);
		song.setSong_name(infos[3]);
		song.setVideo(infos[4]);
		song.setVocal(infos[5]);
		song.setNon_vocal(infos[6]);
		song.setTop(infos[7]);
		song.setCounter(infos[8]);
		song.setLabel(infos[9]);
		song.setS_new(infos[10]);
		song.setMix(infos[11]);
		song.setSinger_name2(infos[12]);
		song.setStyle(infos[13]);
		song.setKaraoke(infos[14]);
		song.setLanguage(infos[15]);
		song.setSong_name_length(infos[16]);
		song.setAvailable(infos[17]);
		song.setIcon(infos[18]);
		song.setAmount(infos[19]);
		song.setLabel_icon(infos[20]);
		song.setSinger_image(infos[21]);
		song.setCategory(infos[22]);
		return song;
	}
	
	/**
	 * Neither flag is written to the Parcel or the '~' string, so a copy rebuilt from either
	 * starts with both false.
	 */
	public boolean isCyclePlay=false;
	public boolean isFavorite=false;
	public NSong() {
	}
	
	/**
	 * Android looks up this field by name to rebuild songs from a Parcel; newArray gives typed
	 * arrays for Parcel list reads.
	 */
	public static final Parcelable.Creator<NSong> CREATOR = new Creator<NSong>() {
		
		@Override
		public NSong[] newArray(int size) {
			return new NSong[size];
		}
		
		@Override
		public NSong createFromParcel(Parcel source) {
			return new NSong(source);
		}
	};
		
	/**
	 * Reads in exactly the order writeToParcel writes: two ints, 23 strings, then the long. A
	 * mismatch shifts every later field.
	 */
	private NSong(Parcel in) {
		id=in.readInt();
		state = in.readInt();
		this.no=in.readString();
		singer_name = in.readString();
		singer_image1 = in.readString();
		song_name = in.readString();
		video = in.readString();
		vocal = in.readString();
		non_vocal = in.readString();
		top = in.readString();
		counter = in.readString();
		label = in.readString();
		s_new = in.readString();
		mix = in.readString();
		singer_name2 = in.readString();
		style = in.readString();
		karaoke = in.readString();
		language = in.readString();
		song_name_length = in.readString();
		available = in.readString();
		icon = in.readString();
		amount = in.readString();
		label_icon = in.readString();
		singer_image = in.readString();
		category = in.readString();
		down_date=in.readLong();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id and state go first as ints; the Parcel constructor reads them back in this same
		// order.
		dest.writeInt(id);
		dest.writeInt(state);
		dest.writeString(no);
		dest.writeString(singer_name);
		dest.writeString(singer_image1);
		dest.writeString(song_name);
		dest.writeString(video);
		dest.writeString(vocal);
		dest.writeString(non_vocal);
		dest.writeString(top);
		dest.writeString(counter);
		dest.writeString(label);
		dest.writeString(s_new);
		dest.writeString(mix);
		dest.writeString(singer_name2);
		dest.writeString(style);
		dest.writeString(karaoke);
		dest.writeString(language);
		dest.writeString(song_name_length);
		dest.writeString(available);
		dest.writeString(icon);
		dest.writeString(amount);
		dest.writeString(label_icon);
		dest.writeString(singer_image);
		dest.writeString(category);
		dest.writeLong(down_date);
	}
}
