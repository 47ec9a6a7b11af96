/*
 * Response model for the series list, holding the series and the user. The constructor starts with
 * an empty list and a new User, so a new instance has no null fields.
 */
package com.garrilia.api.model;

import com.garrilia.entity.Serie;
import com.garrilia.entity.User;

import java.util.ArrayList;
import java.util.List;

public class SerieResponse {
    public List<Serie> series;
    public User user;

    public SerieResponse() {
        this.series = new ArrayList<>();
        this.user = new User();
    }

    public List<Serie> getSeries() {
        return series;
    }

    public User getUser() {
        return user;
    }

    public void setSeries(List<Serie> series) {
        this.series = series;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
