/*
 * Pairs an id with a name; toString returns just the name.
 */
package com.brinetra.yiyi.modules.followup.entity;

public class CommonResponse {
    public long id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
