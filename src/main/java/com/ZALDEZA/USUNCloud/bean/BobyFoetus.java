/*
 * A single record of two click counts and a time window, filled through one five-argument
 * constructor.
 */
package com.ZALDEZA.USUNCloud.bean;

public class BobyFoetus {
    public int ActualClickNum;
    public int ValidClickNum;
    public String TimeQuantumStart;
    public String TimeQuantumEnd;
    public long TimeQuantumlast;
    public long Times;
    public String TimeQuantum;

    /**
     * Times and TimeQuantum are not set here, so they stay 0 and null until assigned;
     * TimeQuantumlast is a long, unlike the String start and end.
     */
    public BobyFoetus(int ActualClickNum, int ValidClickNum, String TimeQuantumStart, String TimeQuantumEnd, long TimeQuantumlast) {
        this.ActualClickNum = ActualClickNum;
        this.ValidClickNum = ValidClickNum;
        this.TimeQuantumStart = TimeQuantumStart;
        this.TimeQuantumEnd = TimeQuantumEnd;
        this.TimeQuantumlast = TimeQuantumlast;
    }
}
