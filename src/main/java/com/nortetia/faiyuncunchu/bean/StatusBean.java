/*
 * Holds a server reply's status code, date and list of ObjectListBean entries; MyNetworkFragment
 * fills it with Gson, which by default matches JSON keys to these field names, so the capitalised
 * Status corresponds to a "Status" key.
 */
package com.nortetia.faiyuncunchu.bean;

import java.util.ArrayList;

public class StatusBean{

        private String Status;
        private String date;
        private ArrayList<ObjectListBean> objectList;

        public String getStatus() {
                return Status;
        }

        public void setStatus(String Status) {
                this.Status = Status;
        }

        public ArrayList<ObjectListBean> getObjectList() {
                return objectList;
        }

        public void setObjectList(ArrayList<ObjectListBean> objectList) {
                this.objectList = objectList;
        }
        public String getDate() {
                return date;
        }

        public void setDate(String date) {
                this.date = date;
        }

}
