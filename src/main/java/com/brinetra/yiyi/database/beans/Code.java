/*
 * Serializable pair of a phone number and a code string.
 */
package com.brinetra.yiyi.database.beans;

import java.io.Serializable;

public class Code implements Serializable {
    public String phone;
    public String code;
}
