package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.Book;

/**
 * Reply of getKnowledge: one page of books.
 */
public class ResponseBook extends ResponseBase<ResponseBase.Page<Book>> {
}
