/*
 * Response model for the channels endpoint, holding the channels, their guide entries and the
 * user. The constructor fills every field with an empty list or a new User, so getters on a new
 * instance return non-null values. Getters return the live lists rather than copies, so callers
 * that change them change this object.
 */
package com.garrilia.api.model;

import com.garrilia.entity.Channel;
import com.garrilia.entity.ChannelGuide;
import com.garrilia.entity.User;

import java.util.ArrayList;
import java.util.List;

public class ChannelResponse {
    public List<Channel> channels;
    public List<ChannelGuide> channelGuides;
    public User user;

    public ChannelResponse() {
        this.channels = new ArrayList<>();
        this.channelGuides = new ArrayList<>();
        this.user = new User();
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public List<ChannelGuide> getChannelGuides() {
        return channelGuides;
    }

    public User getUser() {
        return user;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public void setChannelGuides(List<ChannelGuide> channelGuides) {
        this.channelGuides = channelGuides;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
