/*
 * Entity for one row of user_profile: userId is the primary key, followed by seven text fields for
 * name, avatar, gender, phone, address, email and token. The eight-argument constructor takes
 * values in column order and is what UserProfileDao.readEntity calls. The empty constructor with
 * setters fills an existing object. Each field maps to its name in upper case as the column, so
 * mobile_phone becomes MOBILE_PHONE.
 */
package com.calnolor.framework.core.business.database;

public class UserProfile {

    /**
     * Null until set or until an insert writes back the row id; UserProfileDao treats null as not
     * yet stored.
     */
    private Long userId;
    private String name;
    private String avatar;
    private String gender;
    private String mobile_phone;
    private String address;
    private String email;
    private String token;

    public UserProfile(Long userId, String name, String avatar, String gender, String mobile_phone,
                       String address, String email, String token) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.gender = gender;
        this.mobile_phone = mobile_phone;
        this.address = address;
        this.email = email;
        this.token = token;
    }

    public UserProfile() {
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile_phone() {
        return this.mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
