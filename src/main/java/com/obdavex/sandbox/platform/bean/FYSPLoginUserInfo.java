/*
 * Holds the logged-in user's fields in one shared object. clear drops that object, so the next
 * getInstence starts empty and isRealName reads false after logout.
 */
package com.obdavex.sandbox.platform.bean;

/**
 * 当前登录的用户（内存中）
 */
public class FYSPLoginUserInfo {
    private static FYSPLoginUserInfo instence;
    private String userId;
    private String passWord;
    private String userName;
    private String idNoUserName;
    private String token;
    /**
     * SandboxAction.isRealName treats only the exact string "1" as verified. Null or any other
     * value counts as not verified.
     */
    private String isCertificate;
    private String birthday;
    private String age;
    private String userType;

    /**
     * Never returns null: after clear, a fresh object is made with every field null.
     */
    public static FYSPLoginUserInfo getInstence() {
        if (instence == null) {
            instence = new FYSPLoginUserInfo();
        }
        return instence;
    }

    /** 登出：忘记当前用户 */
    public static void clear() {
        // Code that still holds the old object keeps its reference; only later getInstence calls
        // see the new empty one.
        instence = null;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdNoUserName() {
        return idNoUserName;
    }

    public void setIdNoUserName(String idNoUserName) {
        this.idNoUserName = idNoUserName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsCertificate() {
        return isCertificate;
    }

    public void setIsCertificate(String isCertificate) {
        this.isCertificate = isCertificate;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
