package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.Banner;

/**
 * Reply of getBanner: one page of banners.
 */
public class ResponseBanner extends ResponseBase<ResponseBase.Page<Banner>> {
}
