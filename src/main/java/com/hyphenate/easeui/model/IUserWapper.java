/*
 * Implementations give the chat UI a user through these two getters alone.
 */
package com.hyphenate.easeui.model;

/**
 * What the chat UI shows of a user: the name and the avatar's address.
 */
public interface IUserWapper {
    String getUserName();

    String getUserAvatar();
}
