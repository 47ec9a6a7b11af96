/*
 * Describes one slide: an image reference, an Info block of display text, a children flag and a
 * Content, plus a Bitmap of the image that exists only at runtime.
 */
package com.garrilia.entity;

import android.graphics.Bitmap;

public class SlideInfo {

	/**
	 * A non-static inner class, so building one in Java needs an enclosing SlideInfo. Its
	 * constructor sets every String to "" and year to 0.
	 */
	public class Info{
		public String infoType;
		public String title;
		/**
		 * An int here, unlike the String year fields on Serie and Sport.
		 */
		public int year;
		public String genres;
		public String duration;
		public String rated;
		
		public Info(){
			infoType = "";
			title = "";
			year = 0;
			genres = "";
			duration = "";
			rated = "";
		}

		public String getInfoType() {
			return infoType;
		}

		public void setInfoType(String infoType) {
			this.infoType = infoType;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getYear() {
			return year;
		}

		public void setYear(int year) {
			this.year = year;
		}

		public String getGenres() {
			return genres;
		}

		public void setGenres(String genres) {
			this.genres = genres;
		}

		public String getDuration() {
			return duration;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public String getRated() {
			return rated;
		}

		public void setRated(String rated) {
			this.rated = rated;
		}
		
	}
	
	public String image;
	public Info info;
	public boolean isChildren;
	public Content content;
	/**
	 * Marked transient, so Gson skips it when reading and writing. It stays null from the
	 * constructor until setImageBitmap is called.
	 */
	public transient Bitmap imageBitmap;
	
	public SlideInfo() {
		image = "";
		info = new Info();
		isChildren = false;
		content = new Content();
		imageBitmap = null;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	public boolean isChildren() {
		return isChildren;
	}

	public void setChildren(boolean isChildren) {
		this.isChildren = isChildren;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

	public void setImageBitmap(Bitmap imageBitmap) {
		this.imageBitmap = imageBitmap;
	}
	
}
