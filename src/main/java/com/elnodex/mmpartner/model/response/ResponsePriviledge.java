package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.Priviledge;

/**
 * Reply of getPrivilege: one page of privileges.
 */
public class ResponsePriviledge extends ResponseBase<ResponseBase.Page<Priviledge>> {
}
