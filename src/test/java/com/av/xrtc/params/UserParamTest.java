package com.av.xrtc.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Rule for uids: the int uid and the string userid stay in step; a non-numeric userid is refused. */
public class UserParamTest {

    @Test
    public void uidAndUseridStayInStep() {
        UserParam.UUID u = UserParam.create("007");
        assertEquals(7, u.getUid());
        assertEquals("007", u.getUserid());
        assertEquals("42", new UserParam(42).getUser().getUserid());
        u.setUid(9);
        assertEquals("9", u.getUserid());
        u.setUserid("12");
        assertEquals(12, u.getUid());
        try {
            UserParam.create("abc");
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
