/*
 * Struts form bean that carries the request parameters of the administration pages: applications,
 * their columns, their tasks and the master tables. Each field is filled from the request
 * parameter of the same name through its setter. Every id and the page number stay as text, so
 * parsing them is left to the code that reads the form. taskIds is the only multi-valued property,
 * and it receives every value of a repeated parameter.
 */
package com.peldaro.sf.view;

import org.apache.struts.action.ActionForm;

/**
 * This is the form class for the administration pages: applications, their columns and tasks, and the master tables.
 */

public class AdminForm extends ActionForm {

    private static final long serialVersionUID = 1L;

    private String appId;
    private String appItgId;
    private String appName;
    private String appOwnerId;
    private String appURL;
    private String columnDescription;
    private String columnName;
    private String columnTypeId;
    /**
     * The page of the task list as text; it stays null when the request posts no pageNo.
     */
    private String pageNo;
    /**
     * Id of the application column chosen for disabling or enabling.
     */
    private String selectedColId;
    /**
     * Name of the master table to work on, such as SF_STATUS, posted together with tableRowId or
     * tableRowTitle.
     */
    private String tableName;
    private String tableRowId;
    private String tableRowTitle;
    /**
     * One element for each posted taskIds value, so that several tasks can be deleted in one
     * request; null when none is posted.
     */
    private String[] taskIds;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppItgId() {
        return appItgId;
    }

    public void setAppItgId(String appItgId) {
        this.appItgId = appItgId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppOwnerId() {
        return appOwnerId;
    }

    public void setAppOwnerId(String appOwnerId) {
        this.appOwnerId = appOwnerId;
    }

    public String getAppURL() {
        return appURL;
    }

    public void setAppURL(String appURL) {
        this.appURL = appURL;
    }

    public String getColumnDescription() {
        return columnDescription;
    }

    public void setColumnDescription(String columnDescription) {
        this.columnDescription = columnDescription;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnTypeId() {
        return columnTypeId;
    }

    public void setColumnTypeId(String columnTypeId) {
        this.columnTypeId = columnTypeId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getSelectedColId() {
        return selectedColId;
    }

    public void setSelectedColId(String selectedColId) {
        this.selectedColId = selectedColId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableRowId() {
        return tableRowId;
    }

    public void setTableRowId(String tableRowId) {
        this.tableRowId = tableRowId;
    }

    public String getTableRowTitle() {
        return tableRowTitle;
    }

    public void setTableRowTitle(String tableRowTitle) {
        this.tableRowTitle = tableRowTitle;
    }

    public String[] getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(String[] taskIds) {
        this.taskIds = taskIds;
    }
}
