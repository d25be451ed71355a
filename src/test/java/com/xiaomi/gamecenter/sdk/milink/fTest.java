/*
 * Checks f.a, which turns a map of protobuf fields into name=value pairs joined by & and sorted by
 * field name. When b.q and b.r are set, it also adds entries named ProDefine.bh and ProDefine.bi,
 * placed where their names sort.
 */
package com.xiaomi.gamecenter.sdk.milink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.xiaomi.gamecenter.sdk.protocol.ProDefine;
import com.xiaomi.gamecenter.sdk.utils.b;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

public class fTest {

    @After
    public void unsetExtras() {
        // b.q and b.r are static and change f.a's output, so they are reset after each test.
        b.q = null;
        b.r = null;
    }

    @Test
    public void joinsAMessagesFieldsSortedByName() {
        FieldDescriptorProto message = FieldDescriptorProto.newBuilder()
                .setName("id").setNumber(3).setDefaultValue("7").build();
        // Keys are the fields' proto names, such as default_value rather than defaultValue, sorted
        // so that default_value comes before name, which comes before number.
        assertEquals("default_value=7&name=id&number=3", f.a(message.getAllFields()));

        b.q = "q1";
        b.r = "r1";
        assertEquals("default_value=7&" + ProDefine.bh + "=q1&" + ProDefine.bi + "=r1&name=id&number=3",
                f.a(message.getAllFields()));
    }

    @Test
    public void nullAndEmptyMaps() {
        assertNull(f.a(null));
        assertEquals("", f.a(Collections.emptyMap()));
    }
}
