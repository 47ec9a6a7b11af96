/*
 * Response model for the radios endpoint, holding the stations and the user. The constructor
 * starts with an empty list and a new User, so a new instance has no null fields.
 */
package com.garrilia.api.model;

import com.garrilia.entity.Radio;
import com.garrilia.entity.User;

import java.util.ArrayList;
import java.util.List;

public class RadioResponse {
    public List<Radio> radios;
    public User user;

    public RadioResponse() {
        this.radios = new ArrayList<>();
        this.user = new User();
    }

    public List<Radio> getRadios() {
        return radios;
    }

    public User getUser() {
        return user;
    }

    public void setRadios(List<Radio> radios) {
        this.radios = radios;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
