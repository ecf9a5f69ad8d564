/*
 * Pairs a numeric client value with its visibility level label.
 */
package com.syderio.mybaby.model.bean;

public class AlbumLevel {

    /**
     * Client : 1
     * Level : 班级可见
     */

    public int Client;
    public String Level;
}
