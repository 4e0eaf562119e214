/*
 * Wraps one integer flag, isCanInitiate, behind a plain getter and setter.
 */
package com.brinetra.yiyi.modules.followup.entity;

public class CanInitiate {
    private int isCanInitiate;

    public int getIsCanInitiate() {
        return isCanInitiate;
    }

    public void setIsCanInitiate(int isCanInitiate) {
        this.isCanInitiate = isCanInitiate;
    }
}
