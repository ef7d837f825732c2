/*
 * Mutable record of one work item, holding course and item names, a completion flag, a dead text
 * and a gray flag, plus a toString that prints all five fields for debugging.
 */
package com.example.chaomianqiandao.Entity;

public class Work {
    private String courseName;
    private String workName;
    private boolean isCompleted;
    /**
     * Starts as the empty string rather than null, so getDead returns a non-null value until
     * setDead is called, which may still store null.
     */
    private String dead="";
    /**
     * Defaults to false, as does isCompleted, until the matching setter is called.
     */
    private boolean gray;

    public boolean isGray() {
        return gray;
    }

    public void setGray(boolean gray) {
        this.gray = gray;
    }

    public String getCourseName() {
        return courseName;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public String getDead() {
        return dead;
    }

    public String getWorkName() {
        return workName;
    }

    /**
     * The field keeps its "is" prefix while the accessor pair is named isCompleted/setCompleted.
     */
    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setDead(String dead) {
        this.dead = dead;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    @Override
    public String toString() {
        return "Work{" +
                "courseName='" + courseName + '\'' +
                ", workName='" + workName + '\'' +
                ", isCompleted=" + isCompleted +
                ", dead='" + dead + '\'' +
                ", gray=" + gray +
                '}';
    }
}
