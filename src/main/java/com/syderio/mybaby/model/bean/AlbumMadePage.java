package com.syderio.mybaby.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * PageIndex is a String here even though the sample sends the number 0. Changing the type affects
 * how that key is parsed.
 */
public class AlbumMadePage implements Serializable{
    /**
     * "PagePhotos": [
     *         {
     *           "PhotoId": "1",
     *           "ImgPath": "bbbb",
     *           "Left": 0,
     *           "Top": 0,
     *           "Width": 100,
     *           "Height": 100,
     *           "Angle": 0,
     *           "IndexNumber": 1
     *         }
     *       ],
     *       "PageId": "string",
     *       "PageIndex": 0,
     *       "PageImg": "https://docs.wps.cn/images/index_hacker.svg",
     *       "BackgroundImg": "https://docs.wps.cn/images/index_hacker.svg",
     *       "IndexNumber": 1
     */

    public String PageId;
    public String PageIndex;
    public int IndexNumber;
    public String PageImg;
    public String BackgroundImg;

    /**
     * Width and Height are not in the sample payload and stay 0 unless the server sends them.
     */
    public int Width;
    public int Height;
    /**
     * Photos on this page. It is null, not empty, when the key is missing.
     */
    public ArrayList<AlbumPagePhoto> PagePhotos;

}
