package com.velvevo.business.erp;

import java.util.List;

/**
 * One training courseware (tcPlay/playCourse): a video or a PDF at OSSFileUrl, its catalogue data
 * and the courses related to it. Java, because the pages read the file address both as the field
 * OSSFileUrl and as getOSSFileUrl().
 */
public class CoursewareBean {
    public String OSSFileUrl;
    private String coursewareId;
    private String coursewareName;
    private String code;
    private String fileCode;
    private String categoryName;
    private String timeLength;
    private String fileSize;
    private String makeEmpName;
    private String askEmpName;
    private String makeDate;
    private String description;
    private List<CoursewareBean> relatedCourseList;

    public String getOSSFileUrl() {
        return OSSFileUrl;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public String getCode() {
        return code;
    }

    public String getFileCode() {
        return fileCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getMakeEmpName() {
        return makeEmpName;
    }

    public String getAskEmpName() {
        return askEmpName;
    }

    public String getMakeDate() {
        return makeDate;
    }

    public String getDescription() {
        return description;
    }

    public List<CoursewareBean> getRelatedCourseList() {
        return relatedCourseList;
    }
}
