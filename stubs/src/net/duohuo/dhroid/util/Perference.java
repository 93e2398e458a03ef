// Stand-in for dhroid's Perference: a settings object whose fields are kept as one JSON string
// (fastjson) in the SharedPreferences named after the subclass, under the key given by
// `account`. An object whose account is null reads and writes the account last committed for
// its class ("duohuodefault" before any commit), so settings committed under an account are
// read back by a fresh object. The Context comes from IocContainer.
package net.duohuo.dhroid.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.dhroid.ioc.IocContainer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Perference {

    private static final String DEFAULT_ACCOUNT = "duohuodefault";
    private static final String LAST_ACCOUNT = "dhroid.lastAccount";

    public String account;

    /**
     * Copies the stored values that are not null into this object's fields. Nothing stored
     * under the current key leaves the object as it is.
     */
    public Perference load() {
        String json = preferences().getString(key(), null);
        if (json == null) {
            return this;
        }
        JSONObject stored = JSON.parseObject(json);
        if (stored == null) {
            return this;
        }
        try {
            for (Field field : storedFields()) {
                if (stored.get(field.getName()) == null) {
                    continue;
                }
                Object value = stored.getObject(field.getName(), field.getGenericType());
                if (value != null) {
                    field.set(this, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("dhroid: cannot load " + getClass().getName(), e);
        }
        return this;
    }

    /** Writes all fields as JSON, synchronously, under the current key. */
    public Perference commit() {
        JSONObject json = new JSONObject();
        try {
            for (Field field : storedFields()) {
                json.put(field.getName(), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("dhroid: cannot store " + getClass().getName(), e);
        }
        String key = key();
        preferences().edit().putString(key, json.toJSONString()).putString(LAST_ACCOUNT, key).commit();
        return this;
    }

    private String key() {
        return account != null ? account : preferences().getString(LAST_ACCOUNT, DEFAULT_ACCOUNT);
    }

    private SharedPreferences preferences() {
        return IocContainer.requireContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    /** Instance fields of the subclass chain down to and including Perference itself. */
    private List<Field> storedFields() {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
            if (c == Perference.class) {
                break;
            }
        }
        return fields;
    }
}
