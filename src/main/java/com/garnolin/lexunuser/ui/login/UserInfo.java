/*
 * Exposes the session's fields only through getters. The chat name and password here duplicate the
 * pair that CreateImUser carries.
 */
package com.garnolin.lexunuser.ui.login;

/**
 * The logged-in user as loginByCode and getUserInfo answer it: with the store and staff the user
 * chose (null or 0 when none yet), the promotion code and the member level.
 */
public class UserInfo {
    private String token;
    private String phone;
    private String name;
    private String thumb;
    private String im_username;
    private String im_pwd;
    /**
     * Integer rather than int, so a missing store or staff stays null. Check for both null and 0
     * before treating one as chosen, and never unbox it unchecked.
     */
    private Integer store_id;
    private Integer staff_id;
    private String extendCode;
    /**
     * level can be null, and its name is its only field.
     */
    private LevelBean level;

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

    public Integer getStore_id() {
        return store_id;
    }

    public Integer getStaff_id() {
        return staff_id;
    }

    public String getExtendCode() {
        return extendCode;
    }

    public LevelBean getLevel() {
        return level;
    }

    public static class LevelBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
