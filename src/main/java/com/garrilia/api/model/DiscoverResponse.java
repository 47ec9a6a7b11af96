/*
 * Response model for the discoveries endpoint, holding the items and the user. The constructor
 * fills both with an empty list and a new User, so a new instance has no null fields.
 */
package com.garrilia.api.model;

import com.garrilia.entity.Discover;
import com.garrilia.entity.User;

import java.util.ArrayList;
import java.util.List;

public class DiscoverResponse {
    public List<Discover> discoveries;
    public User user;

    public DiscoverResponse() {
        this.discoveries = new ArrayList<>();
        this.user = new User();
    }

    public List<Discover> getDiscoveries() {
        return discoveries;
    }

    public User getUser() {
        return user;
    }

    public void setDiscoveries(List<Discover> discoveries) {
        this.discoveries = discoveries;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
