/*
 * Mirrors a department-selection result as plain mutable beans: a root with a corp record and a
 * multi-department block, whose deptOutParams list holds the top-level departments. Each
 * department carries its codes, names, PY strings, a deleted flag and two config lists, and nests
 * ChildrenData entries. ChildrenData holds its own children list of the same type, so the tree can
 * go deeper than two levels. Nothing here validates or links the data. Unset fields keep Java
 * defaults of 0, false or null, so an absent list reads as null rather than empty.
 */
package com.melmebex.huiyi.hospital.entity;

import java.util.List;

public class DepartmentSelectData {

    /**
     * Null until setCorp runs, and getCorp() returns it as is, so callers must check before
     * reading corp fields.
     */
    private CorpData corp;
    private MultiDeptOutParamsData multiDeptOutParams;

    public CorpData getCorp() {
        return corp;
    }

    public MultiDeptOutParamsData getMultiDeptOutParams() {
        return multiDeptOutParams;
    }

    public void setCorp(CorpData corp) {
        this.corp = corp;
    }

    public void setMultiDeptOutParams(MultiDeptOutParamsData multiDeptOutParams) {
        this.multiDeptOutParams = multiDeptOutParams;
    }

    /**
     * Corp-level values filled through setters. An unset int reads as 0, which cannot be told
     * apart from an explicit 0; corpName reads null when unset.
     */
    public static class CorpData {

        private int corpId;
        private String corpName;
        /**
         * Stored as an int, not a boolean, so any value is accepted; what each value means is left
         * to the reader.
         */
        private int needPassword;
        private int scheduleRule;

        public int getCorpId() {
            return corpId;
        }

        public String getCorpName() {
            return corpName;
        }

        public int getNeedPassword() {
            return needPassword;
        }

        public int getScheduleRule() {
            return scheduleRule;
        }

        public void setCorpId(int corpId) {
            this.corpId = corpId;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public void setNeedPassword(int needPassword) {
            this.needPassword = needPassword;
        }

        public void setScheduleRule(int scheduleRule) {
            this.scheduleRule = scheduleRule;
        }
    }

    /**
     * Wraps the department list with an int multiDept value. This class does not check that value
     * against the size of deptOutParams.
     */
    public static class MultiDeptOutParamsData {

        private int multiDept;
        /**
         * Top-level departments in the order they were set; null when never set.
         */
        private List<DeptOutParamsData> deptOutParams;

        public List<DeptOutParamsData> getDeptOutParams() {
            return deptOutParams;
        }

        public int getMultiDept() {
            return multiDept;
        }

        public void setDeptOutParams(List<DeptOutParamsData> deptOutParams) {
            this.deptOutParams = deptOutParams;
        }

        public void setMultiDept(int multiDept) {
            this.multiDept = multiDept;
        }

        /**
         * One top-level department. Its children use ChildrenData, a narrower type without
         * baseDeptCode, bigDeptName, deptIntro, id or parentDeptName, so those values are not held
         * below this level.
         */
        public static class DeptOutParamsData {

            private String baseDeptCode;
            /**
             * bigDeptCode is an int while deptCode and baseDeptCode are Strings, so comparing
             * across them needs a conversion.
             */
            private int bigDeptCode;
            private String bigDeptName;
            private int corpId;
            private String corpName;
            /**
             * A deleted entry is only flagged and stays in its list; any filtering on isDeleted()
             * is up to the reader.
             */
            private boolean deleted;
            private String deptCode;
            private String deptIntro;
            private String deptName;
            private String deptPY;
            private String deptSimplePY;
            /**
             * id and bigDeptName have getters but no setters in this class.
             */
            private int id;
            /**
             * serialNum is only stored. No list is sorted by it here, so deptOutParams and
             * children keep the order in which they were set.
             */
            private int serialNum;
            /**
             * Each element pairs a desc with a regType.
             */
            private List<AppoConfigListData> appoConfigList;
            private List<ChildrenData> children;
            /**
             * The element type is left open, so elements can only be read back as Object.
             */
            private List<?> regConfigList;
            /**
             * The parent fields are plain values held on this node. They are not checked against,
             * or linked to, any parent object.
             */
            private String parentDeptCode;
            private String parentDeptName;
            private String parentDeptPY;
            private String parentDeptSimplePY;

            public List<AppoConfigListData> getAppoConfigList() {
                return appoConfigList;
            }

            public String getBaseDeptCode() {
                return baseDeptCode;
            }

            public int getBigDeptCode() {
                return bigDeptCode;
            }

            public String getBigDeptName() {
                return bigDeptName;
            }

            public List<ChildrenData> getChildren() {
                return children;
            }

            public int getCorpId() {
                return corpId;
            }

            public String getCorpName() {
                return corpName;
            }

            public String getDeptCode() {
                return deptCode;
            }

            public String getDeptIntro() {
                return deptIntro;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getDeptPY() {
                return deptPY;
            }

            public String getDeptSimplePY() {
                return deptSimplePY;
            }

            public int getId() {
                return id;
            }

            public List<?> getRegConfigList() {
                return regConfigList;
            }

            public int getSerialNum() {
                return serialNum;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public void setAppoConfigList(List<AppoConfigListData> appoConfigList) {
                this.appoConfigList = appoConfigList;
            }

            public void setBaseDeptCode(String baseDeptCode) {
                this.baseDeptCode = baseDeptCode;
            }

            public void setBigDeptCode(int bigDeptCode) {
                this.bigDeptCode = bigDeptCode;
            }

            public void setChildren(List<ChildrenData> children) {
                this.children = children;
            }

            public void setCorpId(int corpId) {
                this.corpId = corpId;
            }

            public void setCorpName(String corpName) {
                this.corpName = corpName;
            }

            public void setDeleted(boolean deleted) {
                this.deleted = deleted;
            }

            public void setDeptCode(String deptCode) {
                this.deptCode = deptCode;
            }

            public void setDeptIntro(String deptIntro) {
                this.deptIntro = deptIntro;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public void setDeptPY(String deptPY) {
                this.deptPY = deptPY;
            }

            public void setDeptSimplePY(String deptSimplePY) {
                this.deptSimplePY = deptSimplePY;
            }

            public void setRegConfigList(List<?> regConfigList) {
                this.regConfigList = regConfigList;
            }

            public void setSerialNum(int serialNum) {
                this.serialNum = serialNum;
            }

            public String getParentDeptCode() {
                return parentDeptCode;
            }

            public String getParentDeptPY() {
                return parentDeptPY;
            }

            public String getParentDeptSimplePY() {
                return parentDeptSimplePY;
            }

            public void setParentDeptCode(String parentDeptCode) {
                this.parentDeptCode = parentDeptCode;
            }

            public void setParentDeptPY(String parentDeptPY) {
                this.parentDeptPY = parentDeptPY;
            }

            public void setParentDeptSimplePY(String parentDeptSimplePY) {
                this.parentDeptSimplePY = parentDeptSimplePY;
            }

            public String getParentDeptName() {
                return parentDeptName;
            }

            public void setParentDeptName(String parentDeptName) {
                this.parentDeptName = parentDeptName;
            }


            /**
             * Shared by both department levels. ChildrenData refers to it by its simple name
             * because both classes are nested in DeptOutParamsData.
             */
            public static class AppoConfigListData {

                private String desc;
                private int regType;

                public String getDesc() {
                    return this.desc;
                }

                public int getRegType() {
                    return this.regType;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public void setRegType(int regType) {
                    this.regType = regType;
                }
            }

            /**
             * A department below the top level. Its children field holds more ChildrenData, which
             * allows a tree of any depth; a null list marks a node without children.
             */
            public static class ChildrenData {

                private int bigDeptCode;
                private int corpId;
                private String corpName;
                private boolean deleted;
                private String deptCode;
                private String deptName;
                private String deptPY;
                private String deptSimplePY;
                private List<?> regConfigList;
                /**
                 * appoConfigList and children expose getters only; no setter in this class assigns
                 * them.
                 */
                private List<AppoConfigListData> appoConfigList;
                private List<ChildrenData> children;
                private int serialNum;
                private String parentDeptCode;
                private String parentDeptPY;
                private String parentDeptSimplePY;

                public List<AppoConfigListData> getAppoConfigList() {
                    return appoConfigList;
                }

                public int getBigDeptCode() {
                    return bigDeptCode;
                }

                /**
                 * Walking the tree means recursing on getChildren() and stopping at a null or
                 * empty list.
                 */
                public List<ChildrenData> getChildren() {
                    return children;
                }

                public int getCorpId() {
                    return corpId;
                }

                public String getCorpName() {
                    return corpName;
                }

                public String getDeptCode() {
                    return deptCode;
                }

                public String getDeptName() {
                    return deptName;
                }

                public String getDeptPY() {
                    return deptPY;
                }

                public String getDeptSimplePY() {
                    return deptSimplePY;
                }

                public List<?> getRegConfigList() {
                    return regConfigList;
                }

                public int getSerialNum() {
                    return serialNum;
                }

                /**
                 * The same delete flag as the top level; false unless setDeleted(true) was called.
                 */
                public boolean isDeleted() {
                    return deleted;
                }

                public void setBigDeptCode(int bigDeptCode) {
                    this.bigDeptCode = bigDeptCode;
                }

                public void setCorpId(int corpId) {
                    this.corpId = corpId;
                }

                public void setCorpName(String corpName) {
                    this.corpName = corpName;
                }

                public void setDeleted(boolean deleted) {
                    this.deleted = deleted;
                }

                public void setDeptCode(String deptCode) {
                    this.deptCode = deptCode;
                }

                public void setDeptName(String deptName) {
                    this.deptName = deptName;
                }

                public void setDeptPY(String deptPY) {
                    this.deptPY = deptPY;
                }

                public void setDeptSimplePY(String deptSimplePY) {
                    this.deptSimplePY = deptSimplePY;
                }

                public void setRegConfigList(List<?> regConfigList) {
                    this.regConfigList = regConfigList;
                }

                public void setSerialNum(int serialNum) {
                    this.serialNum = serialNum;
                }

                public String getParentDeptCode() {
                    return parentDeptCode;
                }

                public String getParentDeptPY() {
                    return parentDeptPY;
                }

                public String getParentDeptSimplePY() {
                    return parentDeptSimplePY;
                }

                /**
                 * Setting a parent code here updates no other node. The tree is linked only
                 * top-down, through the children lists.
                 */
                public void setParentDeptCode(String parentDeptCode) {
                    this.parentDeptCode = parentDeptCode;
                }

                public void setParentDeptPY(String parentDeptPY) {
                    this.parentDeptPY = parentDeptPY;
                }

                public void setParentDeptSimplePY(String parentDeptSimplePY) {
                    this.parentDeptSimplePY = parentDeptSimplePY;
                }

            }
        }
    }

}
