/*
 * Holds one sport entry that is filled from JSON through Gson or rebuilt from an Android Parcel,
 * and copies its fields onto the DetailCardView card fields it inherits. writeToParcel and
 * Sport(Parcel) share one fixed sequence, which CREATOR uses to rebuild instances, so any value
 * added to the parcel must be added at the same point in both. setDetailCardView fills this
 * object's own card fields, and getDetailCardView fills a new card that also receives the content
 * list. Both rewrite genre from genres, so genres must be non-null when either runs.
 */
package com.garrilia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Sport extends DetailCardView implements Parcelable{
	/**
	 * Gson takes id from the JSON key "_id", and both card methods use it as the card id.
	 */
	@SerializedName("_id")
	public String id;
	public String title;
	public String year;
	public String released;
	/**
	 * runtime, released and quality travel in the parcel, but neither card method reads them.
	 */
	public String runtime;
	public String genre;
	public String synopsis;
	public String covertImage;
	public String fullImage;
	public String trailer;
	public String quality;
	public String category;
	public String synopsisEng;
	public boolean isNew;
	public Date dateView;
	public Date dateCreate;
	/**
	 * Both card methods pass this to setCvMonoAudio, and the parcel carries it as 1 or 0.
	 */
	public boolean monoAudio;
	public boolean onlyEnglish;
	/**
	 * A primitive here, so isRecent() always returns true or false and the default is false.
	 */
	public boolean isRecent;
	public int position;
	/**
	 * writeList writes each Content through Parcel.writeValue, so its type must be one Parcel can
	 * write. readArrayList then rebuilds the elements with Content's class loader. The same rule
	 * holds for categories.
	 */
	public List<Content> content;
	public List<Category> categories;
	public List<String> genres;
	public List<String> audio;
	
	/**
	 * Sets position and isRecent explicitly, gives every String "", starts all four lists empty,
	 * and leaves only dateView and dateCreate null.
	 */
	public Sport(){
		this.id = "";
		this.title = "";
		this.year = "";
		this.released = "";
		this.runtime = "";
		this.genre = "";
		this.synopsis = "";
		this.covertImage = "";
		this.fullImage = "";
		this.trailer = "";
		this.quality = "";
		this.category = "";
		this.synopsisEng = "";
		this.isNew = false;
		this.monoAudio = false;
		this.onlyEnglish = false;
		this.isRecent = false;
		this.position = 0;
		this.content = new ArrayList<Content>();
		this.categories = new ArrayList<Category>();
		this.genres = new ArrayList<>();
		this.audio = new ArrayList<>();
	}
	
	public Sport(Parcel in){
		// Layout mirrors writeToParcel: thirteen strings, id in slot 0 through synopsisEng in slot
		// 12, then the lists, the dates, the flags as ints (1 for true) and the position.
		String[] data = new String[13];
		
		in.readStringArray(data);
		
		this.id = data[0];
		this.title = data[1];
		this.year = data[2];
		this.released = data[3];
		this.runtime = data[4];
		this.genre = data[5];
		this.synopsis = data[6];
		this.covertImage = data[7];
		this.fullImage = data[8];
		this.trailer = data[9];
		this.quality = data[10];
		this.category = data[11];
		this.synopsisEng = data[12];
		this.content = in.readArrayList(Content.class.getClassLoader());
		this.categories = in.readArrayList(Category.class.getClassLoader());
		this.genres = in.createStringArrayList();
		this.audio = in.createStringArrayList();
		// Returns the Date that writeSerializable stored, or null when the field was null at write
		// time.
		this.dateView = (Date) in.readSerializable();
		this.dateCreate = (Date) in.readSerializable();
		// Only the value 1 reads as true. writeToParcel writes 1 or 0, so isNew true becomes 1 and
		// reads back as true.
		this.isNew = in.readInt() == 1;
		this.monoAudio = in.readInt() == 1;
		this.onlyEnglish = in.readInt() == 1;
		this.isRecent = in.readInt() == 1;
		// position is the final value in the stream, so any value placed after it in writeToParcel
		// must also be read after this line.
		this.position = in.readInt();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getReleased() {
		return released;
	}
	public void setReleased(String released) {
		this.released = released;
	}
	public String getRuntime() {
		return runtime;
	}
	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}
	public String getGenre() {
		return genre;
	}
	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getCovertImage() {
		return covertImage;
	}

	public void setCovertImage(String covertImage) {
		this.covertImage = covertImage;
	}

	public String getFullImage() {
		return fullImage;
	}

	public void setFullImage(String fullImage) {
		this.fullImage = fullImage;
	}

	public String getTrailer() {
		return trailer;
	}

	public void setTrailer(String trailer) {
		this.trailer = trailer;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public List<Content> getContent() {
		return content;
	}

	public void setContent(List<Content> content) {
		this.content = content;
	}
	
	/**
	 * Raw Creator type. createFromParcel still returns a Sport built from the thirteen-slot string
	 * array and the values after it.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Sport createFromParcel(Parcel in) {
		    return new Sport(in);
		}
		
		public Sport[] newArray(int size) {
		    return new Sport[size];
		}
    };
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Length and index order must stay in step with Sport(Parcel), as must the values written
		// after this string array.
		String[] data = new String[13];
		
		data[0] = id;
		data[1] = title;
		data[2] = year;
		data[3] = released;
		data[4] = runtime;
		data[5] = genre;
		data[6] = synopsis;
		data[7] = covertImage;
		data[8] = fullImage;
		data[9] = trailer;
		data[10] = quality;
		data[11] = category;
		data[12] = synopsisEng;
		
		dest.writeStringArray(data);
		dest.writeList(content);
		dest.writeList(categories);
		dest.writeStringList(genres);
		dest.writeStringList(audio);
		dest.writeSerializable(dateView);
		dest.writeSerializable(dateCreate);
		// The four flags go out as ints in the order isNew, monoAudio, onlyEnglish, isRecent, and
		// Sport(Parcel) checks them in that same order.
		dest.writeInt(isNew ? 1 : 0);
		dest.writeInt(monoAudio ? 1 : 0);
		dest.writeInt(onlyEnglish ? 1 : 0);
		dest.writeInt(isRecent ? 1 : 0);
		dest.writeInt(position);
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public boolean isMonoAudio() {
		return monoAudio;
	}

	public boolean isOnlyEnglish() {
		return onlyEnglish;
	}

	public void setMonoAudio(boolean monoAudio) {
		this.monoAudio = monoAudio;
	}

	public void setOnlyEnglish(boolean onlyEnglish) {
		this.onlyEnglish = onlyEnglish;
	}

	public Date getDateView() {
		return dateView;
	}

	public void setDateView(Date dateView) {
		this.dateView = dateView;
	}
	
	public List<Category> getCategories() {
		return categories;
	}
	
	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public boolean isRecent() {
		return isRecent;
	}

	public void setRecent(boolean isRecent) {
		this.isRecent = isRecent;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public String getSynopsisEng() {
		return synopsisEng;
	}

	public void setSynopsisEng(String synopsisEng) {
		this.synopsisEng = synopsisEng;
	}

	public List<String> getGenres() {
		return genres;
	}

	public void setGenres(List<String> genres) {
		this.genres = genres;
	}

	public List<String> getAudio(){
		return audio;
	}

	public void setAudio(List<String> audio) {
		this.audio = audio;
	}
	
	public Date getDateCreate() {
		return dateCreate;
	}

	public void setDateCreate(Date dateCreate) {
		this.dateCreate = dateCreate;
	}
	
	/**
	 * Card subtitle comes from year. genre is overwritten with genres.toString(), for example
	 * ["A"] becomes "[A]".
	 */
	public void setDetailCardView(){
		// Unlike getDetailCardView, this sets no card contents. Audio and the mono flag are set on
		// this object's own card fields.
		setCvId(getId());
		setCvTitle(getTitle());
		setCvCovertUrl(getCovertImage());
		setCvBackgroundUlr(getFullImage());
		setCvTrailerUrl(getTrailer());
		setCvCategory(getCategory());
		setCvSynopsi(getSynopsis());
		setCvSubTitle(getYear());
		setCvMonoAudio(isMonoAudio());
		setCvAudio(getAudio());
		setGenre(getGenres().toString());
	}
	
	/**
	 * Returns a new DetailCardView with the same values as setDetailCardView plus the content list
	 * passed to setCvContents. The returned card gets no genre. The last step rewrites genre on
	 * this Sport, not on cv.
	 */
	public DetailCardView getDetailCardView(){
		DetailCardView cv = new DetailCardView();
		cv.setCvId(getId());
		cv.setCvTitle(getTitle());
		cv.setCvCovertUrl(getCovertImage());
		cv.setCvBackgroundUlr(getFullImage());
		cv.setCvTrailerUrl(getTrailer());
		cv.setCvCategory(getCategory());
		cv.setCvSubTitle(getYear());
		cv.setCvSynopsi(getSynopsis());
		cv.setCvContents(getContent());
		cv.setCvMonoAudio(isMonoAudio());
		cv.setCvAudio(getAudio());
		setGenre(getGenres().toString());
		
		return cv;
	}
}
