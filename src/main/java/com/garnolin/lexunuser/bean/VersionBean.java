/*
 * Holds the latest version's name, download address and notes, with a flag for forced updates.
 */
package com.garnolin.lexunuser.bean;

/**
 * The latest app version versionControl answers: its name, download address, notes and whether
 * the update is forced (status 1).
 */
public class VersionBean {
    private String version;
    private String address;
    private String content;
    /**
     * A value of 1 marks a forced update, and any other value leaves the update optional.
     */
    private int status;

    public String getVersion() {
        return version;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
