/*
 * Keeps a numeric uid and its string form userid together in UUID objects, set as a pair by the
 * factories and setters, and UserParam wraps one such object. A shared LOCAL instance with a
 * random uid is built when the class loads.
 */
package com.av.xrtc.params;

/**
 * 用户参数
 */
public class UserParam {

    private static final UUID LOCAL = new UUID();

    public static class UUID{
        /**
         * Math.abs leaves Integer.MIN_VALUE negative, so this value is non-negative except when
         * the hash is exactly that value.
         */
        int uid = Math.abs(java.util.UUID.randomUUID().hashCode());
        String userid = ""+uid;

        private UUID() {}

        public void setUid(int uid) {
            this.uid = uid;
            this.userid = String.valueOf(uid);
        }

        public void setUserid(String userid) {
            // userid is parsed first, so a non-numeric or out-of-range string throws
            // NumberFormatException and leaves both fields as they were.
            this.uid = Integer.parseInt(userid);
            this.userid = userid;
        }
        public int getUid() { return uid;}
        public String getUserid() { return userid;}
    }
    public static UUID getLocal(){ return LOCAL;}
    public static UUID create(int uid){
        UUID info = new UUID();
        info.uid = uid;
        info.userid = String.valueOf(uid);
        return info;
    }
    public static UUID create(String userid){
        UUID info = new UUID();
        info.userid = userid;
        // A non-numeric or out-of-range string throws NumberFormatException, and no object is
        // returned. userid keeps leading zeros, so "007" gives uid 7 but userid "007".
        info.uid = Integer.parseInt(userid);
        return info;
    }


    private UUID user = null;

    public UserParam(int uid) {
        user = create(uid);
    }
    public UserParam(String userid) {
        user = create(userid);
    }

    public UUID getUser() {
        return user;
    }
}
