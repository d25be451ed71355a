package com.xiaomi.gamecenter.sdk.milink;

/**
 * One request parameter: name a and value b.
 */
public final class ParamEntry {
    public final String a;
    public final String b;

    public ParamEntry(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
