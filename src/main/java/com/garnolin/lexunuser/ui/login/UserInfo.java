package com.garnolin.lexunuser.ui.login;

/**
 * The logged-in user as loginByCode answers it.
 */
public class UserInfo {
    private String token;
    private String phone;
    private String name;
    private String thumb;
    private String im_username;
    private String im_pwd;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getIm_username() {
        return im_username;
    }

    public String getIm_pwd() {
        return im_pwd;
    }
}
