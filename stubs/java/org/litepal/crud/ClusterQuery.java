// Stand-in for LitePal's org.litepal.crud.ClusterQuery: a chained query over one model table (see DataSupport).
package org.litepal.crud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterQuery {
    private String where;
    private final List<String> arguments = new ArrayList<>();
    private String order;
    private String limit;

    /**
     * The first string is the clause with ? marks, the rest are its values. A second where() is
     * joined to the first with AND.
     */
    public ClusterQuery where(String... conditions) {
        where = where == null ? conditions[0] : "(" + where + ") AND (" + conditions[0] + ")";
        arguments.addAll(Arrays.asList(conditions).subList(1, conditions.length));
        return this;
    }

    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, where, arguments.toArray(new String[0]), order, limit);
    }
}
