package com.hyphenate.chat;

/**
 * Stand-in for Hyphenate's group manager: this app is in no groups.
 */
public class EMGroupManager {

    public void loadAllGroups() {
    }
}
