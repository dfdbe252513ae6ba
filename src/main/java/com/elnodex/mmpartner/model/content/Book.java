/*
 * Holds one book of the knowledge list with its metadata, media links and file paths. Besides the
 * empty constructor, a two-argument one builds an entry that has only an id and a thumbnail, with
 * every other field left null or 0.
 */
package com.elnodex.mmpartner.model.content;

import java.util.ArrayList;

/**
 * Knowledge book; filesPath holds the PDF, size is in bytes. The id "-1" marks an empty
 * placeholder on the shelf.
 */
public class Book {

    String id;
    String title;
    String description;
    String bookAuthor;
    String publisher;
    ArrayList<String> categoryProfile;
    String mediaType;
    int totalPage;
    long size;
    String thumbnailsPath;
    String youtube;
    ArrayList<String> filesPath;

    public Book() {
    }

    /**
     * Only id and thumbnailsPath are set, so getTitle and getFilesPath return null for such an
     * entry. For example, new Book("-1", path) yields a placeholder with size 0 and totalPage 0.
     */
    public Book(String id, String thumbnailsPath) {
        this.id = id;
        this.thumbnailsPath = thumbnailsPath;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getPublisher() {
        return publisher;
    }

    public ArrayList<String> getCategoryProfile() {
        return categoryProfile;
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnailsPath() {
        return thumbnailsPath;
    }

    public String getYoutube() {
        return youtube;
    }

    public ArrayList<String> getFilesPath() {
        return filesPath;
    }
}
