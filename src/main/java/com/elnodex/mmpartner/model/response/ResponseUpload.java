package com.elnodex.mmpartner.model.response;

/**
 * Reply of uploadImageProfile: the stored path of the uploaded picture.
 */
public class ResponseUpload extends ResponseBase<String> {
}
