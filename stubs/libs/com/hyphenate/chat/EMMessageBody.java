package com.hyphenate.chat;

/**
 * Stand-in for Hyphenate's message body: what a message carries.
 */
public abstract class EMMessageBody {
}
