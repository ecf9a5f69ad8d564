/*
 * Turns MPAndroidChart pie values into text labels by matching them against a list of PieEntry
 * objects. Axis labels match the entry value exactly. Slice labels either step a shared cursor or
 * convert a percentage back to a count using total.
 */
package com.syderio.mybaby.model.bean;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

//饼状图选择成绩段或者饼状图内容转化中文字
public class MyValueFormatter extends ValueFormatter {

    /**
     * The cursor is kept across calls, so the labels for 0, 50 and 100 depend on how many such
     * values were formatted before.
     */
    private int index = 0;
    private ArrayList<PieEntry>entries;
    private int total ;
    public MyValueFormatter(ArrayList<PieEntry>entries,int total) {
        this.entries=entries;
        this.total = total;
    }
//            根据饼状图表返回数据显示
    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        String label="" ;
        for (int i=0;i<entries.size();i++){
           if (value== entries.get(i).getValue()){
               label= entries.get(i).getLabel()+" "+value;
        } }
        return label;
    }

    @Override
    public String getFormattedValue(float value) {
        String label = "";
        // For the values 50, 0 and 100 the label comes from a cursor that alternates between
        // entries 0 and 1, or stays at entry 0 when entries has a single element.
        if(value == 50 || value == 0 || value == 100){ //实现50%处出现一个只有文本的MarkerView
            if(index>1 || index>=entries.size()){
                index=0;
            }
            // A y of Integer.MAX_VALUE is shown as 0 instead of the number.
            if ( entries.get(index).getY()==Integer.MAX_VALUE){

                label= entries.get(index).getLabel()+" "+0 ;
            }else {
                label= entries.get(index).getLabel()+" "+(int) entries.get(index).getY();
            }
            index++;
        }else{
            for(int i=0 ;i<entries.size() ;i++){
                // Treats value as a percent of total: with total 40 and value 25,
                // Math.round(10.0f) is 10, so an entry with y 10 matches. If several entries
                // match, the last one wins.
                if ( Math.round(total * value / 100)==(int)entries.get(i).getY()){
                    label= entries.get(i).getLabel()+" "+(int) entries.get(i).getY();
                }
            }
        }
        return label;
    }
}
