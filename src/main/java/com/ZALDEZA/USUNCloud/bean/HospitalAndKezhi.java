/*
 * Holds two separate lists, hospitals and departments, each null until assigned, whose entries are
 * built through their constructors.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class HospitalAndKezhi
{

    public List<HospitalLibraryListBean> Hospital_LibraryList;
    public List<DepartmentLibraryListBean> Department_libraryList;

    /**
     * Has only the two-argument constructor, so no no-argument form exists and each entry must get
     * its Id and name when created.
     */
    public static class HospitalLibraryListBean {
        public int Id;
        public String HospitalName;

        public HospitalLibraryListBean(int id, String hospitalName) {
            Id = id;
            HospitalName = hospitalName;
        }
    }

    public static class DepartmentLibraryListBean {
        public int departmentId;
        public String departmentName;
        /**
         * An int, so an entry built without a meaningful parent value still holds a number,
         * defaulting to 0 only if the field is reset.
         */
        public int Parent_Id;

        public DepartmentLibraryListBean(int departmentId, String departmentName, int parent_Id) {
            this.departmentId = departmentId;
            this.departmentName = departmentName;
            Parent_Id = parent_Id;
        }
    }
}
