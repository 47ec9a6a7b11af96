/*
 * Response model for the channel-list endpoint, holding the lists and the user. The constructor
 * starts with an empty list and a new User, so a new instance returns non-null values until a
 * setter or deserialization stores null.
 */
package com.garrilia.api.model;

import com.garrilia.entity.ChannelList;
import com.garrilia.entity.User;

import java.util.ArrayList;
import java.util.List;

public class ChannelListResponse {
    public List<ChannelList> channelLists;
    public User user;

    public ChannelListResponse() {
        this.channelLists = new ArrayList<>();
        this.user = new User();
    }

    public List<ChannelList> getChannelLists() {
        return channelLists;
    }

    public User getUser() {
        return user;
    }

    public void setChannelLists(List<ChannelList> channelLists) {
        this.channelLists = channelLists;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
