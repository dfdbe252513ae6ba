package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.ProfileH;

/**
 * Reply of getProfile, updateGcmToken and redeemCode: the profile.
 */
public class ResponseProfileC extends ResponseBase<ProfileH.Profile> {
}
