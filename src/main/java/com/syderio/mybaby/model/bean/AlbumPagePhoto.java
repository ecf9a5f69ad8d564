package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * Left, Top, Width, Height and Angle are floats so that fractional layout positions survive a
 * round trip to the server.
 */
public class AlbumPagePhoto implements Serializable{

    /**
     * "PhotoId":"1",//相片ID，0则创建新记录，不为0则修改记录
     * "ImgPath": "https://xxxx.jpg",//修改并不是替换图片，直接就是PagePhotos下的新图片。
     * "Left": 0,
     * "Top": 0,
     * "Width": 100,
     * "Height": 100,
     * "Angle": 0,//旋转角度
     * "IndexNumber": 1//顺序越来越大，在上面
     */

    public String PhotoId;
    public String ImgPath;
    public float Left;
    public float Top;
    public float  Width;
    public float  Height;
    public float  Angle;
    /**
     * A higher IndexNumber draws above lower ones, so reordering layers means renumbering.
     */
    public int IndexNumber;

    /**
     * isVideo and isLocalPath are client flags. isLocalPath marks an ImgPath that is a device path
     * not yet uploaded.
     */
    public boolean isVideo;
    public boolean isLocalPath;

    // 0：图片，1-3004：文本 (1.正文内容、2.页码：2/3、3.页码：2-3、4.页码：总页码/总照片数)
    public int Type;
    // -1、1：文字左对齐，2：居中，3，右对齐
    // 向json提交时候，TextType->text_align，1=Left,2=Center,3=Right
    public int TextType;
    // 字体大小
    public int FontSize;

    //Href，数字 -> 字符串，0=宋体，1=楷体，2=隶书，3=幼圆，4=黑体；
    public int FontType;
    // font_color 字体颜色对应一个十六进制数，例如0x000000
    public String FontColor;
    // 字体粗细
    public boolean IsFontBold;
    // 文字内容
    public String Content;
    /**
     * CanEdit comes from the server and gates whether the user may modify this element.
     */
    public boolean CanEdit; //是否可编辑
    // 本地字段 -修改过数值，通过判断此字段，从而决定是否刷新数据
    public boolean changedValue = false;
    /**
     * PageIndex ties the element back to its page when elements are handled outside their page.
     */
    public int PageIndex;




}
