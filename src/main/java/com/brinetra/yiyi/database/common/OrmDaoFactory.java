/*
 * Creates ORMLite DAOs on a shared open helper, and creates each entity's table the first time its
 * DAO is requested.
 */
package com.brinetra.yiyi.database.common;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;

/**
 * 数据库dao工厂类
 */

public class OrmDaoFactory {

    /**
     * Any failure, including failure to create the table, is printed and returns null, so callers
     * must check the result. Each call also takes one helper reference from OpenHelperManager.
     */
    public static <D extends Dao<T, ?>, T> D createDao(Context context, Class<T> clazz) {
        try {
            //获取数据库帮助类
            BaseOpenHelper baseOpenHelper = OpenHelperManager.getHelper(context, BaseOpenHelper.class);
            //根据class类型获取dao实例
            D dao = (D) DaoManager.createDao(baseOpenHelper.getConnectionSource(), clazz);
            //如果数据库表不存在则创建数据库表
            if (!dao.isTableExists()) {
                TableUtils.createTable(baseOpenHelper.getConnectionSource(), clazz);
            }
            //设置自动提交
            dao.setAutoCommit(true);
            //返回dao实例
            return dao;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Drops one helper reference; ORMLite closes the helper once no references remain.
     */
    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
    }

}
