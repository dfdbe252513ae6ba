package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.News;

/**
 * Reply of getNews: one page of news.
 */
public class ResponseNews extends ResponseBase<ResponseBase.Page<News>> {
}
