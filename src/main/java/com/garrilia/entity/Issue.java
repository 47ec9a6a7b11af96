/*
 * Report object filled only through setters and sent as a whole. Every string starts empty and
 * status starts false, so any field that is not set goes out with that default.
 */
package com.garrilia.entity;

/**
 * Problem report posted to api/issues.
 */
public class Issue {
    public String title = "";
    public String mediaId = "";
    public String mediaType = "";
    public String reference = "";
    public String issueType = "";
    /**
     * Unlike the strings, this has no explicit default; a report built without setStatus is sent
     * with false.
     */
    public boolean status;
    public String userId = "";
    public String userName = "";

    public void setTitle(String title) { this.title = title; }
    public void setMediaId(String mediaId) { this.mediaId = mediaId; }
    public void setMediaType(String mediaType) { this.mediaType = mediaType; }
    public void setReference(String reference) { this.reference = reference; }
    public void setIssueType(String issueType) { this.issueType = issueType; }
    public void setStatus(boolean status) { this.status = status; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setUserName(String userName) { this.userName = userName; }
}
