package com.garrilia.entity;

/**
 * A TVmaze person: the "person" of a people-search result.
 */
public class Actor {
    public int id;
    public String name = "";
    /**
     * Has no default, so unlike name this is null when no image is given.
     */
    public Image image;

    public String getName() { return name; }
    public Image getImage() { return image; }

    public static class Image {
        public String medium;
        public String original;

        public String getMedium() { return medium; }
    }
}
