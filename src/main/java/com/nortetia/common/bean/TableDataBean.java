/*
 * Holds a title row and data rows; str_data starts as an empty list, while str_title stays null
 * until set.
 */
package com.nortetia.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析服务器返回数据的Bean
 */

public class TableDataBean {
    private String[] str_title;
    private List<String[]> str_data = new ArrayList<String[]>();

    public String[] getStr_title() {
        return str_title;
    }

    public void setStr_title(String[] str_title) {
        this.str_title = str_title;
    }

    public List<String[]> getStr_data() {
        return str_data;
    }

    /**
     * Replaces the list reference, so passing null here undoes the empty-list default.
     */
    public void setStr_data(List<String[]> str_data) {
        this.str_data = str_data;
    }

}
