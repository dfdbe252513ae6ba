package com.elnodex.mmpartner.model.response;

import java.util.ArrayList;

/**
 * Common reply of the server: a code ("success" or an error name), a message and the data of the
 * call.
 */
public class ResponseBase<T> {

    /**
     * Compare with "success" using equals; any other value is an error name.
     */
    String code;
    String message;
    /**
     * Null until set; String replies are read only for their code.
     */
    T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * One page of a paged list; number is the page index, counted from 0.
     */
    public static class Page<T> {

        /**
         * Starts empty, so a page with no items gives an empty list unless setContent is given
         * null.
         */
        ArrayList<T> content = new ArrayList<>();
        /**
         * The total across all pages, not the size of content.
         */
        long totalElements;
        /**
         * Counted from 0: the second page has number 1.
         */
        int number;

        public ArrayList<T> getContent() {
            return content;
        }

        public void setContent(ArrayList<T> content) {
            this.content = content;
        }

        public long getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(long totalElements) {
            this.totalElements = totalElements;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
