/*
 * Builds the query-style parameter string for a request. a turns each protobuf field in the map
 * into its field name paired with String.valueOf of its value. It adds two extra entries taken
 * from the static fields q and r of com.xiaomi.gamecenter.sdk.utils.b when those are non-empty. It
 * then passes the list to sortAndJoin for ordering and joining.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.text.TextUtils;

import com.google.protobuf.Descriptors;
import com.xiaomi.gamecenter.sdk.protocol.ProDefine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 构造请求时需要的参数构造类,
 * 将data数据 {@code Map<FieldDescriptor, Object>} 排序后拼接成 key=value&key=value 的格式
 */
public final class f {

    /**
     * Sorts the list in place by name, then joins it as key=value pairs separated by "&". Example:
     * entries (a,1),(b,2) in that order give "a=1&b=2". Values are not encoded, and an empty list
     * gives "".
     */
    private static String sortAndJoin(List<ParamEntry> paramEntryList) {
        // Sorting mutates the list passed in, so the caller's list order changes.
        Collections.sort(paramEntryList, new ParamNameComparator());
        StringBuffer sb = new StringBuffer();
        for (ParamEntry entry : paramEntryList) {
            sb.append(entry.name).append("=").append(entry.value).append("&");
        }
        String result = sb.toString();
        // Strips the trailing separator; for an empty list the buffer is empty and nothing is
        // removed.
        if (result.endsWith("&")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Returns null both for a null map and when any exception is thrown while building, so callers
     * cannot tell the two apart.
     */
    public static String a(Map<Descriptors.FieldDescriptor, Object> dataMap) {
        if (dataMap == null) {
            return null;
        }
        try {
            List<ParamEntry> paramEntryList = new ArrayList<ParamEntry>();
            for (Map.Entry<Descriptors.FieldDescriptor,Object> entry: dataMap.entrySet()) {
                Descriptors.FieldDescriptor key = entry.getKey();
                // String.valueOf turns a null value into the text "null", so that field appears as
                // name=null.
                String value = String.valueOf(entry.getValue());
                paramEntryList.add(new ParamEntry(key.getName(),value));
            }
            // These entries are appended after the data fields, but sorting reorders them by name;
            // if a data field has the same name, both pairs appear.
            if (!TextUtils.isEmpty(com.xiaomi.gamecenter.sdk.utils.b.q)) {
                paramEntryList.add(new ParamEntry(ProDefine.bh, com.xiaomi.gamecenter.sdk.utils.b.q));
            }
            if (!TextUtils.isEmpty(com.xiaomi.gamecenter.sdk.utils.b.r)) {
                paramEntryList.add(new ParamEntry(ProDefine.bi, com.xiaomi.gamecenter.sdk.utils.b.r));
            }
            return sortAndJoin(paramEntryList);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
