// Stand-in for afinal's DbModel: one result row of FinalDb.findDbModelBySQL, as column name to
// value.
package net.tsz.afinal.db.sqlite;

import java.util.HashMap;
import java.util.Map;

public class DbModel {

    private final Map<String, Object> values = new HashMap<String, Object>();

    /** Used by FinalDb to fill the row. */
    public void set(String column, Object value) {
        values.put(column, value);
    }

    /** The column's value as a long; 0 when it is null or absent. */
    public long getLong(String column) {
        Object value = values.get(column);
        if (value == null) {
            return 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return Long.parseLong(value.toString().trim());
    }
}
