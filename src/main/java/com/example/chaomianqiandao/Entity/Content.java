package com.example.chaomianqiandao.Entity;

/**
 * A course's class: its id and the student's cpi in it.
 */
public class Content {
    private String id;
    private String cpi;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCpi() {
        return cpi;
    }

    public void setCpi(String cpi) {
        this.cpi = cpi;
    }
}
