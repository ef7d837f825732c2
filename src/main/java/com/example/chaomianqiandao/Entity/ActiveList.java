/*
 * Plain data holder for one entry with eight fields read and written only through getters and
 * setters, with no validation or derived values. Until a setter runs, the String fields are null
 * and the int fields are 0.
 */
package com.example.chaomianqiandao.Entity;

public class ActiveList {

    private String url;
    /**
     * Any int is accepted here and no range is enforced, so the same goes for isLook and status.
     */
    private int activeType;
    private String nameOne;
    private String nameTwo;
    private String picUrl;
    private String id;
    private int isLook;
    private int status;

    public int getActiveType() {
        return activeType;
    }

    public String getId() {
        return id;
    }

    public int getIsLook() {
        return isLook;
    }

    public String getNameOne() {
        return nameOne;
    }

    public String getNameTwo() {
        return nameTwo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    public void setNameOne(String nameOne) {
        this.nameOne = nameOne;
    }

    public void setNameTwo(String nameTwo) {
        this.nameTwo = nameTwo;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
