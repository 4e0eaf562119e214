/*
 * Holds contact details as public strings: address, a picture path, phone, mail and website.
 */
package com.brinetra.yiyi.modules.myinfor.bean;

public class RelationUsBean {

    public String address;

    /**
     * picUrl : dataFile/b8197475-d25c-4640-b3c3-e0a1eb57a161.png
     */

    public String picUrl;
    public String phone;
    public String mail;
    public String website;
}
