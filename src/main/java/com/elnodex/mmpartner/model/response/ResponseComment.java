package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.Comment;

/**
 * Reply of getComment and comment: one page of comments.
 */
public class ResponseComment extends ResponseBase<ResponseBase.Page<Comment>> {
}
