// Stands in for xUtils 2's Selector under the renamed name com.lidroid.xutils.db.sqlite.e_2 that
// some callers were compiled against: a(Class) is from, a(column, op, value) is where.
package com.lidroid.xutils.db.sqlite;

public class e_2 extends Selector {

    private e_2(Class<?> entityType) {
        super(entityType);
    }

    public static e_2 a(Class<?> entityType) {
        return new e_2(entityType);
    }

    public e_2 a(String columnName, String op, Object value) {
        where(columnName, op, value);
        return this;
    }
}
