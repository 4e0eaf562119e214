/*
 * Data holder for a home-screen reply: two int counts, a list of Msg and a list of Banner.
 */
package com.brinetra.yiyi.modules.home.entity;

import java.util.List;

public class HomeResponse {
    public int zongMsg;
    public int efangMsg;
    public List<Msg> djmPatientMessage;
    public List<Banner> cpapBanners;
}
