/*
 * An immutable name and value pair; ParamNameComparator sorts these by name.
 */
package com.xiaomi.gamecenter.sdk.milink;

/**
 * One request parameter: its name and value.
 */
public final class ParamEntry {
    public final String name;
    public final String value;

    public ParamEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
