/*
 * Describes an album template: its id, name, preview image, photo count and a list of page design
 * sketches held in the nested page type.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumModeBean implements Serializable{

    /**
     * "ID": "B980F27C246C46A3BE41AFAD66091CF3",
     * "Name": "测试相册6",
     * "PreviewImgUri": "",
     * "PhotoCount": 5
     * "Pages":[{
     *                 "Number": 1,
     *                 "DesignSketchUri": ""
     *             }]
     */

    public String ID;
    public String Name;
    public String PreviewImgUri;
    public int PhotoCount;//int
    public ArrayList<AlbumTemplatePage> Pages;
    public boolean selected;//差一个相册模板选中的字段

    public static class AlbumTemplatePage implements Serializable{

        /**
         * Number stays a String here, though the sample above shows a number.
         */
        public String Number;
        public String DesignSketchUri;
    }

}
