// Stands in for xUtils 2's com.lidroid.xutils.db.sqlite.Selector (written from the callers).
package com.lidroid.xutils.db.sqlite;

/**
 * A query on the table of one entity class, with an optional WHERE clause.
 */
public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /**
     * The WHERE clause, or null when there is none.
     */
    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
