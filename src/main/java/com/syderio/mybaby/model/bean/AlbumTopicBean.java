/*
 * A label and value pair, both Strings, for one album topic.
 */
package com.syderio.mybaby.model.bean;

public class AlbumTopicBean {
    public String label;
    public String value;
}
