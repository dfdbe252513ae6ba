package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.ProfileH;

/**
 * Reply of editProfile, editPassword and register: the saved profile.
 */
public class ResponseEditProfile extends ResponseBase<ProfileH.Profile> {
}
