/*
 * Wraps a single Msg instance in the entityJson field.
 */
package com.brinetra.yiyi.modules.followup.entity;

import com.brinetra.yiyi.modules.home.entity.Msg;

public class EntityJson {
    public Msg entityJson;
}
