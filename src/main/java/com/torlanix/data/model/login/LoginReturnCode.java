package com.torlanix.data.model.login;

/**
 * The sign-in answer: a return code and, on success, the member.
 */
public class LoginReturnCode {

    public String ReturnCode;
    public String Message;
    public Member Data;

    public static class Member {
        public String ShopMemberGuid;
        public int MemberCardId;
        public String Name;
    }
}
