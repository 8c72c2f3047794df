package com.torlanix.memberzone.v2.model;

import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * The member zone answer: a return code and, for a signed-in member, the member's zone.
 */
public class MemberZoneReturnCode extends ReturnCode {

    public MemberZoneData Data;
}
