/*
 * Holds a searchTimes string, a Long total and an ArrayList of TaskItemJson items with plain
 * accessors. The total is stored as given and is never checked against the size of the list.
 */
package com.welrolin.common.https.json;

import java.util.ArrayList;

public class LastMonthTaskListData {
    private String searchTimes;

    public String getSearchTimes() {
        return searchTimes;
    }

    public void setSearchTimes(String searchTimes) {
        this.searchTimes = searchTimes;
    }

    private Long total;
    private ArrayList<TaskItemJson> list;

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public ArrayList<TaskItemJson> getList() {
        return list;
    }

    public void setList(ArrayList<TaskItemJson> list) {
        this.list = list;
    }
}
