package cn.zendavia.shoukuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.zendavia.shoukuan.biz.ParseUserQcode;

/** A payer code made for a user id reads back as that id. */
public class PayerCodeTest {

    @Test
    public void payerCodeReadsBackAsTheUserId() throws Exception {
        ParseUserQcode codes = new ParseUserQcode();
        String code = codes.encodeUserId(20160001L);
        assertTrue(code, code.matches("25\\d{16}"));
        assertEquals(20160001L, codes.parseUserId(code));
    }
}
