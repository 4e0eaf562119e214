/*
 * Serializable type with no fields or methods.
 */
package com.brinetra.yiyi.modules.home.entity;

import java.io.Serializable;

public class MessageBean implements Serializable {
}
