/*
 * ORMLite-mapped province row that fastjson also maps to and from snake_case JSON keys, and it is
 * shown by name in select lists. Its cities come two ways: cityList is the ORMLite foreign
 * collection of City rows that reference this province, while citys is a plain list that is not
 * persisted.
 */
package com.brinetra.yiyi.database.beans;

import com.alibaba.fastjson.annotation.JSONField;
import com.brinetra.yiyi.custom.selectlist.IText;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "province")
public class Province extends IdEntity implements IText {
    @DatabaseField(columnName = "province_code")
    @JSONField(name = "province_code")
    public String provinceCode;
    @DatabaseField(columnName = "province_name")
    @JSONField(name = "province_name")
    public String provinceName;
    /**
     * Not eager, so the collection is lazy and runs its query when it is iterated.
     */
    @ForeignCollectionField
    public ForeignCollection<City> cityList;
    @DatabaseField(columnName = "delete_flag")
    @JSONField(name = "delete_flag")
    public int deleteFlag;
    public List<City> citys;

    @Override
    public String getText() {
        return provinceName;
    }
}
