/*
 * Keeps the privacy agreement version and apply flag for a lazily created single instance, with
 * each value held in memory and mirrored to PrivacyPrefs. Setters write to both places. Getters
 * return the in-memory value when it is non-empty and otherwise read the stored one, so values
 * saved in an earlier run stay readable.
 */
package com.brivania.privacy.bean;

import com.brivania.core.utils.FYStringUtils;
import com.brivania.privacy.storage.PrivacyPrefs;

public class FYPRInitServiceInfo {

    private static FYPRInitServiceInfo instance = null;
    public static FYPRInitServiceInfo getInstance(){

        if (instance == null){
            instance = new FYPRInitServiceInfo();
        }

        return instance;
    }


    private FYPRInitServiceInfo(){
        
    }
    

    private String version;
    private String IsApply;

    public String getVersion() {
        if(FYStringUtils.isEmpty(version)){
            return  PrivacyPrefs.getInstance().getVersion();
        }
        return FYStringUtils.clearNull(version);
    }
    public void setVersion(String version) {
        this.version = version;
        PrivacyPrefs.getInstance().setVersion(version);
    }
    public String getIsApply() {

        if(FYStringUtils.isEmpty(IsApply)){
            PrivacyPrefs sp = PrivacyPrefs.getInstance();
            String appId = FYPRInitInfo.getInstance().getAppId();
            // The apply flag is read straight from preferences, under a key that ends with the
            // current app id.
            return FYStringUtils.clearNull(sp.preferences.getString("FYPR_PRIVATE_USER_DATAapply" + appId));
        }
        return FYStringUtils.clearNull(IsApply);
    }
    public void setIsApply(String isApply) {
        IsApply = isApply;
        PrivacyPrefs.getInstance().setIsApply(isApply);
    }

}
