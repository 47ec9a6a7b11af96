/*
 * Holds a list of movies and a user behind plain getters and setters.
 */
package com.garrilia.api.model;

import com.garrilia.entity.Movie;
import com.garrilia.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Movie payload. Its list and user start out non-null.
 */
public class MovieResponse {
    public List<Movie> movies;
    public User user;

    /**
     * Starts with an empty list and a blank User, so callers see null only if a setter later
     * passes null.
     */
    public MovieResponse() {
        this.movies = new ArrayList<>();
        this.user = new User();
    }

    public List<Movie> getMovies() {
        return movies;
    }

    public User getUser() {
        return user;
    }

    public void setMovies(List<Movie> movies) {
        this.movies = movies;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
