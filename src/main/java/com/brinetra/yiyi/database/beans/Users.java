/*
 * Persisted user profile that also serves the easeui chat layer through IUserWapper, giving its
 * name as the user name and an authorized photo URL as the avatar. informedCheck, informedConsent
 * and password have no DatabaseField, so they stay in memory and are absent when a row is
 * reloaded. The state field here is the value Follow.isBigFollow reads through App.users.
 */
package com.brinetra.yiyi.database.beans;

import com.brinetra.yiyi.utils.ufille.UFileOptions;
import com.hyphenate.easeui.model.IUserWapper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Users extends IdEntity implements IUserWapper {
    @DatabaseField
    public String name;
    @DatabaseField
    public String gender;
    @DatabaseField
    public String telephone;
    @DatabaseField
    public String desc;
    @DatabaseField
    public String age;
    @DatabaseField
    public int state;
    @DatabaseField
    public String stateString;
    @DatabaseField
    public String photo;
    @DatabaseField
    public int patientId;
    @DatabaseField
    public int flag;
    @DatabaseField
    public String token;
    @DatabaseField
    public String birthday;
    @DatabaseField
    public int result;
    @DatabaseField
    public String timeStamp;
    public int informedCheck;//知情同意书(0-否 1-是)
    @DatabaseField
    public String patientImid;
    public String informedConsent;//同意书
    public String password;
    @DatabaseField
    public int diseaseId;
    @DatabaseField
    public String idcardType;
    @DatabaseField
    public String idcardNumber;

    @Override
    public String getUserName() {
        return name;
    }

    /**
     * Passes the stored photo value to UFileOptions.getAuthUrl on every call instead of caching
     * the result.
     */
    @Override
    public String getUserAvatar() {
        return UFileOptions.getAuthUrl(photo);
    }
}
