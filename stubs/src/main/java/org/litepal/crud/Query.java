/* Stand-in for the LitePal library (org.litepal, not served): a pending query built by
 * DataSupport.where(...) / DataSupport.order(...) and run by find(Class). */
package org.litepal.crud;

import java.util.List;

public class Query {

    final String[] conditions;
    String orderBy;

    Query(String[] conditions, String orderBy) {
        this.conditions = conditions;
        this.orderBy = orderBy;
    }

    /**
     * SQL ORDER BY clause over the model's field names, e.g. "time asc".
     */
    public Query order(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /**
     * The matching rows as new model objects, in the requested order (insertion order otherwise).
     */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, orderBy);
    }
}
