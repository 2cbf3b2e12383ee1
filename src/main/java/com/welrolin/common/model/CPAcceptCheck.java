/*
 * Pairs a status string with a CPATaskViewIn task; both start null and are stored and returned by
 * reference with no checks.
 */
package com.welrolin.common.model;

import com.welrolin.homepage.model.CPATaskViewIn;

public class CPAcceptCheck {
    private String status;
    private CPATaskViewIn task;

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public CPATaskViewIn getTask() {
        return task;
    }
    public void setTask(CPATaskViewIn task) {
        this.task = task;
    }
}
