/*
 * Container for a list of user entries plus two string fields, userinfo and headserverurl. The
 * nested UserinfoEntity holds each user's counts, rates, flags and creation time as public fields.
 */
package com.project.renrenlexiang.bean;

import java.util.ArrayList;
import java.util.List;

public class BlacklistMemberInfo {
    /**
     * userinfo
     */

    public String userinfo;
    public String headserverurl;
    /**
     * Starts as an empty ArrayList, so a new instance can be iterated or added to without a null
     * check.
     */
    public List<UserinfoEntity> userinfoList = new ArrayList<UserinfoEntity>();

    /**
     * Static, so entries can be created without an enclosing BlacklistMemberInfo.
     */
    public static class UserinfoEntity {
        /**
         * uid
         */

        public int     uid;
        public String  nickNames;
        public float   adsPrice;
        public int     wechantNumbers;
        public String  headimgUrl;
        public float   gradeRate;
        public int     OrderReceiving;
        public int     OrderFinish;
        public String  CreateTime;
        public boolean IsRealNameAuth;
        public int     levelid;
        public float   FinishingRate;
        public boolean IsRealNameAuth1;
        public int     UseType;
        public int fraction;
        public boolean SysBlacklist;

        @Override
        public String toString() {
            // Prints under the label Userinfo rather than the class name, listing all sixteen
            // fields and quoting the three strings.
            return "Userinfo{" +
                    "uid=" + uid +
                    ", nickNames='" + nickNames + '\'' +
                    ", adsPrice=" + adsPrice +
                    ", wechantNumbers=" + wechantNumbers +
                    ", headimgUrl='" + headimgUrl + '\'' +
                    ", gradeRate=" + gradeRate +
                    ", OrderReceiving=" + OrderReceiving +
                    ", OrderFinish=" + OrderFinish +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", IsRealNameAuth=" + IsRealNameAuth +
                    ", levelid=" + levelid +
                    ", FinishingRate=" + FinishingRate +
                    ", IsRealNameAuth1=" + IsRealNameAuth1 +
                    ", UseType=" + UseType +
                    ", fraction=" + fraction +
                    ", SysBlacklist=" + SysBlacklist +
                    '}';
        }
    }

}
