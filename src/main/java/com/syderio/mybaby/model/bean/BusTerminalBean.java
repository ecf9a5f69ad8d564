/*
 * Describes one bus terminal device: SIM and serial numbers, CarNo, an int Status and driver
 * contact.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class BusTerminalBean implements Serializable {

    public String TerminalId;//String
    public String Name;
    public String SimNo;
    public String SerialNumber;
    public String CarNo;
    public int Status;//int
    public String Driver;
    public String DriverCellphone;

}
