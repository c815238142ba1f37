/*
 * Carries the login name and password the user needs to sign in to the chat service.
 */
package com.garnolin.lexunuser.ui.login;

/**
 * The user's chat account as initIm answers it.
 */
public class CreateImUser {
    private String im_username;
    private String im_pwd;

    public String getIm_username() {
        return im_username;
    }

    public String getIm_pwd() {
        return im_pwd;
    }
}
