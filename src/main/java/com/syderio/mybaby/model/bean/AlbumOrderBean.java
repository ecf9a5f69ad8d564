/*
 * Gathers the details of one album print order: template and size, receiver name, phone, area and
 * address, page count, and freight and unit prices as ints.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class AlbumOrderBean implements Serializable {

    public String AlbumId;
    public String PrintType;
    public String TemplatePreviewImg;
    public String AlbumSize;
    public String TemplateName;
    public String ReceiverAddress;
    public String ReceiverPhone;
    public String ReceiverName;
    public String ReceiverArea;
    public int AlbumPageCount;//int
    public int FreightAmount;//int
    public int UnitPrice;
    public int OriginalUnitPrice;
    public boolean IsGroupBuy;
}
