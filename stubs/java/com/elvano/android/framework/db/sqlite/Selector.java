// Stand-in for the outside database library's query builder (the library is not in the repo).
package com.elvano.android.framework.db.sqlite;

/**
 * A SELECT over one entity class: Selector.from(Account.class).where("type", "=", 1)
 * .orderBy("login_time", true).limit(100). orderBy(column, true) sorts descending.
 */
public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private final StringBuilder orderBy = new StringBuilder();
    private int limit = -1;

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

    public Selector or(String columnName, String op, Object value) {
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.append(orderBy.length() == 0 ? "" : ", ").append('"').append(columnName).append('"')
                .append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    /** The ORDER BY list, empty when none. */
    public String getOrderBy() {
        return orderBy.toString();
    }

    /** The row limit, -1 when none. */
    public int getLimit() {
        return limit;
    }
}
