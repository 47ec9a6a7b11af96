/*
 * Response model for the documentaries list, holding the items and the user. The constructor
 * starts with an empty list and a new User, so getters on a new instance never return null.
 */
package com.garrilia.api.model;

import com.garrilia.entity.Documentary;
import com.garrilia.entity.User;

import java.util.ArrayList;
import java.util.List;

public class DocumentaryResponse {
    public List<Documentary> documentaries;
    public User user;

    public DocumentaryResponse() {
        this.documentaries = new ArrayList<>();
        this.user = new User();
    }

    public List<Documentary> getDocumentaries() {
        return documentaries;
    }

    public User getUser() {
        return user;
    }

    public void setDocumentaries(List<Documentary> documentaries) {
        this.documentaries = documentaries;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
