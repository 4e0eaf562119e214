/*
 * Base for stored beans: id is an ordinary column, while localId is the generated primary key that
 * City's foreign reference to Province matches on.
 */
package com.brinetra.yiyi.database.beans;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

//在程序中没有写注解@DatabaseTable的类,但是可以用里面添加的字段来生成表格
public class IdEntity implements Serializable {
    private static final long serialVersionUID = 4019782962893270965L;

    @DatabaseField
    public long id;
    @DatabaseField(canBeNull = true, generatedId = true)
    public long localId;
}
