package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.ProfileH;

/**
 * Reply of login and forgetPassword: the profile with the poll flag.
 */
public class ResponseProfile extends ResponseBase<ProfileH> {
}
