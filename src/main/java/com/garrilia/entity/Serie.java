/*
 * Holds one series record that is filled from JSON through Gson or rebuilt from an Android Parcel,
 * and copies its fields onto the DetailCardView card fields it inherits. writeToParcel and the
 * Serie(Parcel) constructor share a fixed layout: a 20-slot string array, then seasons, then
 * genres. CREATOR hands each incoming parcel to that constructor. setDetailCardView fills this
 * object's own card fields, while getMediaCardView fills a new DetailCardView. Both also replace
 * genre with the text form of genres, so genres must be non-null whenever either is called.
 */
package com.garrilia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Serie extends DetailCardView implements Parcelable{
	/**
	 * Gson reads this from the JSON key "_id". Both card methods pass it as the card id and also
	 * as the card preference value.
	 */
	@SerializedName("_id")
	public String id;
	public String title;
	public String year;
	public String released;
	/**
	 * Single-string genre. Both card methods overwrite it with genres.toString(), and it crosses
	 * the parcel in slot 4 as whatever text it holds at that moment.
	 */
	public String genre;
	public List<String> genres;
	public String rated;
	public String rating;
	public String synopsis;
	public String imdbId;
	/**
	 * Used as the card cover URL; fullImage below becomes the card background.
	 */
	public String covertImage;
	public String fullImage;
	public String actors;
	public String view;
	public String category;
	public List<Category> categories;
	public String trailer;
	/**
	 * Boxed, and no constructor sets it, so isRecent() returns null until setRecent is called.
	 */
	public Boolean recent;
	/**
	 * Not written to the parcel, so a Serie rebuilt from one has position 0, isNew false and
	 * recent null.
	 */
	public int position;
	public List<Episode> episodes; 
	public ArrayList<String> seasons;
	public String synopsisEng;
	public String lastEpisode;
	public boolean isNew;
	public Date dateView;
	public Date lastEpisodeDate;
	public Date dateRelease;
	public Date dateCreate;
	public String subTitle;
	public boolean isYoutube;
	public String trailerProvider;
	
	/**
	 * Sets every String field to "" and gives the episodes, genres, seasons and categories lists
	 * empty instances, leaving recent and the four Date fields null. When Gson builds a Serie
	 * through this constructor, any key missing from the JSON keeps these defaults.
	 */
	public Serie() {
		//Inicializar variavel
		this.id = "";
		this.title = "";
		this.year = "";
		this.released = "";
		this.genre = "";
		this.genres = new ArrayList<String>();
		this.rated = "";
		this.rating = "";
		this.synopsis = "";
		this.imdbId = "";
		this.covertImage = "";
		this.fullImage = "";
		this.actors = "";
		this.seasons = new ArrayList<String>();
		this.view = "";
		this.category = "";
		this.episodes = new ArrayList<Episode>();
		this.isNew = false;
		this.subTitle = "";
		this.lastEpisode = "";
		this.trailer = "";
		this.synopsisEng = "";
		this.categories = new ArrayList<Category>();
		this.isYoutube = false;
		this.trailerProvider = "";
	}
	
	public Serie(Parcel in){
		// The length 20 must equal the array length writeToParcel writes, because
		// readStringArray(String[]) fills an array the caller has already sized and rejects a
		// length mismatch.
		String[] data = new String[20];
		
		in.readStringArray(data);
		
		this.id = data[0];
		this.title = data[1];
		this.year = data[2];
		this.released = data[3];
		this.genre = data[4];
		this.rated = data[5];
		this.rating = data[6];
		this.synopsis = data[7];
		this.imdbId = data[8];
		this.covertImage = data[9];
		this.fullImage = data[10];
		this.actors = data[11];
		this.view = data[12];
		this.category = data[13];
		this.trailer = data[14];
		this.synopsisEng = data[15];
		this.lastEpisode = data[16];
		this.subTitle = data[17];
		// Slot 18 holds String.valueOf(isYoutube): "true" parses back to true, while "false" or a
		// null slot gives false.
		this.isYoutube = Boolean.parseBoolean(data[18]);
		// seasons and genres are the only lists that cross the parcel. episodes, categories and all
		// Date fields stay null after unparceling rather than taking the empty defaults from the
		// no-argument constructor.
		this.seasons = in.readArrayList(String.class.getClassLoader());
		// This is assigned after the seasons read, but data was already filled by readStringArray,
		// so slot 19 is correct at any point here. Only the order of the in.read calls has to
		// mirror writeToParcel.
		this.trailerProvider = data[19];
		this.genres = in.createStringArrayList();
	}

	/**
	 * Android looks up this public static field by the name CREATOR to rebuild single Serie
	 * objects and arrays of them from a Parcel.
	 */
	public static final Parcelable.Creator<Serie> CREATOR = new Creator<Serie>() {
		
		@Override
		public Serie[] newArray(int size) {
			return new Serie[size];
		}
		
		@Override
		public Serie createFromParcel(Parcel source) {
			return new Serie(source);
		}
	}; 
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
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getReleased() {
		return released;
	}
	public void setReleased(String released) {
		this.released = released;
	}
	public String getGenre() {
		return genre;
	}
	public void setGenre(String genre) {
		this.genre = genre;
	}
	public String getRated() {
		return rated;
	}
	public void setRated(String rated) {
		this.rated = rated;
	}
	public String getRating() {
		return rating;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	public String getSynopsis() {
		return synopsis;
	}
	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}
	public String getImdbId() {
		return imdbId;
	}
	public void setImdbId(String imdbId) {
		this.imdbId = imdbId;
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
	public String getActors() {
		return actors;
	}
	public void setActors(String actors) {
		this.actors = actors;
	}
	public ArrayList<String> getSeasons() {
		return seasons;
	}
	public void setSeasons(ArrayList<String> seasons) {
		this.seasons = seasons;
	}
	public String getView() {
		return view;
	}
	public void setView(String view) {
		this.view = view;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public List<Episode> getEpisodes() {
		return episodes;
	}
	public void setEpisodes(List<Episode> episodes) {
		this.episodes = episodes;
	}

	public Boolean isRecent() {
		return recent;
	}

	public void setRecent(Boolean recent) {
		this.recent = recent;
	}

	public int getPosition() {
		return position;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}

	public String getSynopsisEng() {
		return synopsisEng;
	}

	public void setSynopsisEng(String synopsisEng) {
		this.synopsisEng = synopsisEng;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public Date getDateView() {
		return dateView;
	}

	public void setDateView(Date dateView) {
		this.dateView = dateView;
	}

	public Date getLastEpisodeDate() {
		return lastEpisodeDate;
	}

	public void setLastEpisodeDate(Date lastEpisodeDate) {
		this.lastEpisodeDate = lastEpisodeDate;
	}

	public String getLastEpisode() {
		return lastEpisode;
	}

	public void setLastEpisode(String lastEpisode) {
		this.lastEpisode = lastEpisode;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public List<String> getGenres() {
		return genres;
	}

	public void setGenres(List<String> genres) {
		this.genres = genres;
	}

	public Date getDateRelease() {
		return dateRelease;
	}

	public void setDateRelease(Date dateRelease) {
		this.dateRelease = dateRelease;
	}

	public Date getDateCreate() {
		return dateCreate;
	}

	public void setDateCreate(Date dateCreate) {
		this.dateCreate = dateCreate;
	}

	public boolean isYoutube() {
		return isYoutube;
	}

	public void setYoutube(boolean isYoutube) {
		this.isYoutube = isYoutube;
	}

	public String getTrailerProvider() {
		return trailerProvider;
	}

	public void setTrailerProvider(String trailerProvider) {
		this.trailerProvider = trailerProvider;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * Writes the twenty strings first, then seasons, then genres. The Serie(Parcel) constructor
	 * reads back in this same order and layout.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		String[] data = new String[20];
		
		data[0] = id;
		data[1] = title;
		data[2] = year;
		data[3] = released;
		data[4] = genre;
		data[5] = rated;
		data[6] = rating;
		data[7] = synopsis;
		data[8] = imdbId;
		data[9] = covertImage;
		data[10] = fullImage;
		data[11] = actors;
		data[12] = view;
		data[13] = category;
		data[14] = trailer;
		data[15] = synopsisEng;
		data[16] = lastEpisode;
		data[17] = subTitle;
		// The array carries only strings, so the flag travels as the text "true" or "false".
		data[18] = String.valueOf(isYoutube);
		data[19] = trailerProvider;
		
		dest.writeStringArray(data);
		// A null seasons or genres list is written as a negative length marker and comes back as
		// null instead of as an empty list.
		dest.writeList(seasons);
		dest.writeStringList(genres);
	}

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public String getTrailer() {
		return trailer;
	}

	public void setTrailer(String trailer) {
		this.trailer = trailer;
	}
	
	/**
	 * The card subtitle is taken from year. The last step overwrites genre with the list's
	 * toString form, so genres ["A","B"] makes genre "[A, B]".
	 */
	public void setDetailCardView(){
		setCvId(getId());
		setCvTitle(getTitle());
		setCvCovertUrl(getCovertImage());
		setCvBackgroundUlr(getFullImage());
		setCvCategory(getCategory());
		setCvSubTitle(getYear());
		setCvSynopsi(getSynopsis());
		setCvPreference(getId());
		setCvTrailerUrl(getTrailer());
		setCvRating(getRating());
		setCvYoutube(isYoutube());
		setCvTrailerProvider(getTrailerProvider());
		setGenre(getGenres().toString());
	}
	
	/**
	 * Builds a separate DetailCardView from the same fields that setDetailCardView uses, plus the
	 * audio value held in this Serie's inherited card fields. The returned card gets no genre. The
	 * final step rewrites genre on this Serie, not on cv, in the same "[A, B]" form.
	 */
	public DetailCardView getMediaCardView(){
		DetailCardView cv = new DetailCardView();
		cv.setCvId(getId());
		cv.setCvTitle(getTitle());
		cv.setCvCovertUrl(getCovertImage());
		cv.setCvBackgroundUlr(getFullImage());
		cv.setCvCategory(getCategory());
		cv.setCvSubTitle(getYear());
		cv.setCvSynopsi(getSynopsis());
		cv.setCvPreference(getId());
		// getCvAudio reads this Serie's inherited card audio, which no method in Serie sets, so cv
		// receives whatever a caller stored there earlier.
		cv.setCvAudio(getCvAudio());
		cv.setCvTrailerUrl(getTrailer());
		cv.setCvRating(getRating());
		cv.setCvYoutube(isYoutube());
		cv.setCvTrailerProvider(getTrailerProvider());
		setGenre(getGenres().toString());
		
		return cv;
	}
}
