/*
 * Holds the server-side path of an uploaded file, read only through getUrl.
 */
package com.garnolin.lexunuser.bean;

/**
 * An uploaded file: the path the server keeps it under.
 */
public class FileBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
