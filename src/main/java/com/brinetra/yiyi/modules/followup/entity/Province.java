/*
 * A serializable province id and name; toString gives the name, so list views that print their
 * items show it.
 */
package com.brinetra.yiyi.modules.followup.entity;

import java.io.Serializable;

/**
 * A province that has medicine pickup points.
 */
public class Province implements Serializable {
    public long provinceId;
    public String provinceName;

    @Override
    public String toString() {
        return provinceName;
    }
}
