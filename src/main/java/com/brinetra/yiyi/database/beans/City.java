/*
 * ORMLite-mapped city row that fastjson also maps to and from snake_case JSON keys, and it
 * supplies its name as the display text for select lists.
 */
package com.brinetra.yiyi.database.beans;

import com.alibaba.fastjson.annotation.JSONField;
import com.brinetra.yiyi.custom.selectlist.IText;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "city")
public class City extends IdEntity implements IText {
    @DatabaseField(columnName = "city_code")
    @JSONField(name = "city_code")
    public String cityCode;
    @DatabaseField(columnName = "city_name")
    @JSONField(name = "city_name")
    public String cityName;
    /**
     * Stored as a foreign reference matched on Province's generated localId rather than its id;
     * province_id below has no DatabaseField, so it is never persisted.
     */
    @DatabaseField(foreign = true, foreignColumnName = "localId")
    public Province province;
    @DatabaseField(columnName = "delete_flag")
    @JSONField(name = "delete_flag")
    public int deleteFlag;
    public int province_id;

    @Override
    public String getText() {
        return cityName;
    }
}
