/*
 * Response model for the musics list, holding the tracks and the user. The constructor starts with
 * an empty list and a new User, so a new instance has no null fields.
 */
package com.garrilia.api.model;

import com.garrilia.entity.Music;
import com.garrilia.entity.User;

import java.util.ArrayList;
import java.util.List;

public class MusicResponse {
    public List<Music> musics;
    public User user;

    public MusicResponse() {
        this.musics = new ArrayList<>();
        this.user = new User();
    }

    public List<Music> getMusics() {
        return musics;
    }

    public User getUser() {
        return user;
    }

    public void setMusics(List<Music> musics) {
        this.musics = musics;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
