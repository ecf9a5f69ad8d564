/*
 * Converts server date groups of student files into PictureOneDate entries keyed by day and adds
 * them to a map the caller supplies. groupByDate walks each date bean, maps every file to a
 * PhotoItem, and puts the result into the map it returns.
 */
package com.syderio.mybaby.util;

import com.syderio.mybaby.model.bean.StudentFileBean;
import com.syderio.mybaby.model.bean.StudentFileDateBean;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.data.PictureOneDate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PhotoDateGrouper {
    public static LinkedHashMap<String, PictureOneDate> groupByDate(List<StudentFileDateBean> studentFileBeans, LinkedHashMap<String, PictureOneDate> pictureOneDates) {
        // A null list returns null instead of the passed map, so callers can receive either one.
        if (studentFileBeans == null)
            return  null;

        for (StudentFileDateBean studentFileBean : studentFileBeans) {
            PictureOneDate pictureOneDate = new PictureOneDate();
            // An UpDate shorter than 10 characters makes substring throw
            // StringIndexOutOfBoundsException.
            pictureOneDate.Date = studentFileBean.UpDate.substring(0,10);//取前10个字符作为日期键

            List<PhotoItem> photoItems = new ArrayList<PhotoItem>();

            for (StudentFileBean file : studentFileBean.StudentFiles){
                PhotoItem photoItem = new PhotoItem();
                photoItem.setTHUMBNAILPATH(file.ThumbnailPath);
                photoItem.setPHOTO_ID(file.FileId);
                photoItem.setIMGPATH(file.ImgPath);
                photoItem.setPath(file.ImgPath);
                photoItem.setCONTENT(file.Name);
                photoItem.setCREATETIME(file.CreateTime);
                photoItem.setHasPoint(file.IsPointed == 1);
                photoItem.setLabel(file.Label);
                photoItem.setTYPE(file.Type);
                photoItems.add(photoItem);
            }
            pictureOneDate.Photos = photoItems;

            // A repeated day key replaces the earlier entry's photos but keeps that key's original
            // position in the LinkedHashMap.
            pictureOneDates.put(pictureOneDate.Date , pictureOneDate);
        }
        return pictureOneDates;
    }


}
