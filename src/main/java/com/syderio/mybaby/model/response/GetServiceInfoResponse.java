/*
 * Holds a reply made of a message, an integer code, and a DataBean that carries a list of
 * ClassesBean entries and a list of ItemsBean entries. The field names match the keys in the
 * sample payload shown in the comment below.
 */
package com.syderio.mybaby.model.response;

import java.util.ArrayList;

public class GetServiceInfoResponse {

    /**
     * msg :
     * data : {"Classes":[{"Name":"2019学年第一学期测试年级","ID":"bfba1150-33eb-4be5-bfdd-4c7a6bc7acab","StudentNames":["4"]}],"Items":[{"ID":"473e7061-4428-4816-ba5c-d45710019aa4","OriginalPrice":59800,"ActualPrice":59000,"Days":0,"Months":3,"Discount":0.98654},{"ID":"a519bd54-20f1-42a1-a1ce-f595546740ff","OriginalPrice":129800,"ActualPrice":129000,"Days":0,"Months":6,"Discount":0.99384},{"ID":"a3fb1516-16f8-4e9c-b8ea-58fd265abcd0","OriginalPrice":299800,"ActualPrice":299000,"Days":0,"Months":12,"Discount":0.99733}]}
     * code : 0
     */

    public String msg;
    /**
     * Carries both the Classes list and the Items list, whose entries are the nested bean types
     * declared below.
     */
    public DataBean data;
    public int code;

    /**
     * Static nested class, so it can be created without an enclosing GetServiceInfoResponse
     * instance.
     */
    public static class ClassesBean {
        /**
         * Name : 2019学年第一学期测试年级
         * ID : bfba1150-33eb-4be5-bfdd-4c7a6bc7acab
         * StudentNames : ["4"]
         */

        public String Name;
        public String ID;
        /**
         * In the sample payload this list holds one entry, so a class may list one or several
         * names.
         */
        public ArrayList<String> StudentNames;
    }

    /**
     * In the sample payload the three items differ in Months (3, 6 and 12) while Days stays 0.
     */
    public static class ItemsBean {
        /**
         * ID : 473e7061-4428-4816-ba5c-d45710019aa4
         * OriginalPrice : 59800
         * ActualPrice : 59000
         * Days : 0
         * Months : 3
         * Discount : 0.98654
         */

        public String ID;
        /**
         * Prices are whole numbers held as long; the sample pairs 59800 with an ActualPrice of
         * 59000.
         */
        public long OriginalPrice;
        public long ActualPrice;
        public long Days;
        public long Months;
        /**
         * A boxed Double, so unlike the long fields above it can hold null.
         */
        public Double Discount;
    }

    public static class DataBean {
        public ArrayList<ClassesBean> Classes;
        public ArrayList<ItemsBean> Items;
    }
}
