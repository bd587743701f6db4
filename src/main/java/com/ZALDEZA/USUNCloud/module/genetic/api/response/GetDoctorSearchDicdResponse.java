/*
 * Groups one keyword search result into a doctor part, a department part and a hospital part, all
 * set through a three-argument constructor or through setters.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/**
 * 搜索关键词 返回 对象
 */
public class GetDoctorSearchDicdResponse implements NonProguard {
    private DoctorBeanResponse Doctor;
    private DepartmentBean Department;
    private HospitalBean Hospital;

    public DoctorBeanResponse getDoctor() {
        return Doctor;
    }

    public void setDoctor(DoctorBeanResponse doctor) {
        Doctor = doctor;
    }

    /**
     * Stores the three references as given, with null accepted for any of them; because this is
     * the only constructor, code that builds an instance must pass all three arguments.
     */
    public GetDoctorSearchDicdResponse(DoctorBeanResponse doctor,DepartmentBean department,HospitalBean hospital){
        this.Doctor=doctor;
        this.Department=department;
        this.Hospital=hospital;
    }

    public DepartmentBean getDepartment() {
        return Department;
    }

    public void setDepartment(DepartmentBean department) {
        Department = department;
    }

    public HospitalBean getHospital() {
        return Hospital;
    }

    public void setHospital(HospitalBean hospital) {
        Hospital = hospital;
    }
}
