/*
 * Orders entries by name with String.compareTo, which is case-sensitive and goes by UTF-16 code
 * unit, so "Z" comes before "a".
 */
package com.xiaomi.gamecenter.sdk.milink;

import java.util.Comparator;

/**
 * Orders parameters by name, so that f joins them sorted.
 */
final class ParamNameComparator implements Comparator<ParamEntry> {

    @Override
    public int compare(ParamEntry left, ParamEntry right) {
        return left.name.compareTo(right.name);
    }
}
