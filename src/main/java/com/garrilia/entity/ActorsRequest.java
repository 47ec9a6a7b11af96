/*
 * Gson model that pairs an actor, read from the JSON key person, with its score, which is kept as
 * text.
 */
package com.garrilia.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActorsRequest {
    @SerializedName("person")
    @Expose
    public Actor actor;

    @Expose
    public String score;

    public Actor getActor() {
        return actor;
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
