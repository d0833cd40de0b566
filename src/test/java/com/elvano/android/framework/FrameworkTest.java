package com.elvano.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.json.annotation.JSONField;

import org.junit.Test;

import java.util.List;

/** The request, hash and JSON rules the account SDK's server contract rests on. */
public class FrameworkTest {

    @Test
    public void paramsRenderInOrderEncodedWithNullAsEmpty() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("sequence", "6");
        params.addBodyParameter("device_name", "Pixel 8");
        params.addBodyParameter("server_name", null);
        params.addBodyParameter("time_zone", "GMT+09:00");
        params.addBodyParameter("sequence", "7");

        assertEquals("?sequence=7&device_name=Pixel+8&server_name=&time_zone=GMT%2B09%3A00", params.toString("?"));
    }

    @Test
    public void md5IsLowercaseHexOfUtf8() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptUtils.getMD5("abc"));
    }

    static class Item {
        String key;
        int value;
    }

    static class ListResponse {
        int status;
        @JSONField(name = "data")
        List<Item> config;
    }

    @Test
    public void jsonFieldNameFillsTheAnnotatedField() {
        ListResponse response = JsonUtils.parseObject(
                "{\"status\":\"1\",\"data\":[{\"key\":\"supportUrl\",\"value\":3}]}", ListResponse.class);

        assertEquals(1, response.status);
        assertEquals("supportUrl", response.config.get(0).key);
        assertEquals(3, response.config.get(0).value);
        assertNull(JsonUtils.parseObject("", ListResponse.class));
    }

    @Test
    public void jsonObjectReadsNumbersAndKeepsKeyOrder() {
        com.elvano.android.framework.json.JSONObject object =
                JsonUtils.parseObject("{\"code\":\"1\",\"data\":\"super_refund_oid=X\"}");

        assertEquals(1, object.getIntValue("code"));
        assertEquals(0, object.getIntValue("missing"));
        assertEquals("super_refund_oid=X", object.getString("data"));
        object.put("b", 2);
        object.put("a", null);
        assertEquals("{\"code\":\"1\",\"data\":\"super_refund_oid=X\",\"b\":2}", object.toString());
    }
}
