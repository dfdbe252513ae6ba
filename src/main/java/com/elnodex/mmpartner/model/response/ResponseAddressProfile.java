package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.AddressProfile;

import java.util.ArrayList;

/**
 * Reply of subDistrict: the sub-districts of a district.
 */
public class ResponseAddressProfile extends ResponseBase<ArrayList<AddressProfile>> {
}
