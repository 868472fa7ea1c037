package com.nortetia.faiyuncunchu.bean;

import android.os.Environment;

/**
 * Holds the export folder paths under external storage as plain strings. Nothing here creates the
 * folders.
 */
public class RootPathBean {
    /**
     * Fields initialize in declaration order. Each path must stay below the fields it is built
     * from, and pathList must stay last, because a forward reference by simple name does not
     * compile.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath();
    // 根目录
    private String FA_RootPath = path + "/1法爱导出文件";
    private String JZRootPath = path + "/1建筑测量pro/";
    private String ZBRootPath = path + "/1测量坐标/";
    // KML导出
    private String FA_KML_RootPath = FA_RootPath + "/KML导出/";
    // 道路测量pro根目录
    private String FA_DLCL_RootPath = FA_RootPath + "/道路测量pro";
    // dxf导出
    private String FA_DLCL_DXF_RootPath = FA_DLCL_RootPath + "/dxf导出/";
    // kml导出
    private String FA_DLCL_KML_RootPath = FA_DLCL_RootPath + "/kml导出/";
    // Q2X8导出
    private String FA_DLCL_Q2X8_RootPath = FA_DLCL_RootPath + "/Q2X8导出/";
    // Q2X9导出
    private String FA_DLCL_Q2X9_RootPath = FA_DLCL_RootPath + "/Q2X9导出/";
    // Q2X89墩台导出
    private String FA_DLCL_Q2X89dt_RootPath = FA_DLCL_RootPath + "/Q2X89墩台导出/";
    // Q2X89隧道导出
    private String FA_DLCL_Q2X89sd_RootPath = FA_DLCL_RootPath + "/Q2X89隧道导出/";
    // 导线平差导出
    private String FA_DLCL_DXPC_RootPath = FA_DLCL_RootPath + "/导线平差导出/";
    // 高斯投影导出
    private String FA_DLCL_GSTY_RootPath = FA_DLCL_RootPath + "/高斯投影导出/";
    // 后方交会导出
    private String FA_DLCL_HFJH_RootPath = FA_DLCL_RootPath + "/后方交会导出/";
    // 桥台锥坡导出
    private String FA_DLCL_QTZP_RootPath = FA_DLCL_RootPath + "/桥台锥坡导出/";
    // 坐标数据导出
    private String FA_DLCL_ZBSJ_RootPath = FA_DLCL_RootPath + "/坐标数据导出/";
    // 施工日志
    private String FA_SGRZ_RootPath = FA_RootPath + "/施工日志/";
    // 建筑测量
    private String FA_JZCL_RootPath = FA_RootPath + "/建筑测量/";
    // 水准测量Pro
    private String FA_SZCL_RootPath = FA_RootPath + "/水准测量Pro/水准导出/";
    // 水准高程
    private String FA_SZGC_RootPath = path + "/1Acme导出文件/水准高程/水准高程导出/";
    // 桩基承台导出
    private String FA_JZDC_RootPath = FA_RootPath + "/桩基承台导出/";
    /**
     * These are the folders scanned for local files, in this order. FA_RootPath, FA_DLCL_RootPath
     * and FA_SZCL_RootPath are left out, so files placed directly in them are not listed. The
     * array is filled once at construction, so later setter calls change only the single field and
     * not this array.
     */
    private String[] pathList = new String[]{JZRootPath, ZBRootPath, FA_KML_RootPath, FA_DLCL_DXF_RootPath,
            FA_DLCL_KML_RootPath,
            FA_DLCL_Q2X8_RootPath, FA_DLCL_Q2X9_RootPath, FA_DLCL_Q2X89dt_RootPath, FA_DLCL_Q2X89sd_RootPath,
            FA_DLCL_DXPC_RootPath, FA_DLCL_GSTY_RootPath, FA_DLCL_HFJH_RootPath, FA_DLCL_QTZP_RootPath,
            FA_DLCL_ZBSJ_RootPath, FA_SGRZ_RootPath, FA_JZCL_RootPath, FA_SZGC_RootPath, FA_JZDC_RootPath
    };

    /**
     * Returns the array itself, so changes made by the caller show through this instance.
     */
    public String[] getPathList() {
        return pathList;
    }

    public void setPathList(String[] pathList) {
        this.pathList = pathList;
    }

    public String getPath() {
        return path;
    }

    /**
     * Replaces only path. The derived paths were built from the old value at construction and stay
     * as they were. The same holds for the FA_RootPath and FA_DLCL_RootPath setters.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getFA_RootPath() {
        return FA_RootPath;
    }

    public void setFA_RootPath(String FA_RootPath) {
        this.FA_RootPath = FA_RootPath;
    }

    public String getFA_KML_RootPath() {
        return FA_KML_RootPath;
    }

    public void setFA_KML_RootPath(String FA_KML_RootPath) {
        this.FA_KML_RootPath = FA_KML_RootPath;
    }

    public String getFA_DLCL_RootPath() {
        return FA_DLCL_RootPath;
    }

    public void setFA_DLCL_RootPath(String FA_DLCL_RootPath) {
        this.FA_DLCL_RootPath = FA_DLCL_RootPath;
    }

    public String getFA_DLCL_DXF_RootPath() {
        return FA_DLCL_DXF_RootPath;
    }

    public void setFA_DLCL_DXF_RootPath(String FA_DLCL_DXF_RootPath) {
        this.FA_DLCL_DXF_RootPath = FA_DLCL_DXF_RootPath;
    }

    public String getFA_DLCL_KML_RootPath() {
        return FA_DLCL_KML_RootPath;
    }

    public void setFA_DLCL_KML_RootPath(String FA_DLCL_KML_RootPath) {
        this.FA_DLCL_KML_RootPath = FA_DLCL_KML_RootPath;
    }

    public String getFA_DLCL_Q2X8_RootPath() {
        return FA_DLCL_Q2X8_RootPath;
    }

    public void setFA_DLCL_Q2X8_RootPath(String FA_DLCL_Q2X8_RootPath) {
        this.FA_DLCL_Q2X8_RootPath = FA_DLCL_Q2X8_RootPath;
    }

    public String getFA_DLCL_Q2X9_RootPath() {
        return FA_DLCL_Q2X9_RootPath;
    }

    public void setFA_DLCL_Q2X9_RootPath(String FA_DLCL_Q2X9_RootPath) {
        this.FA_DLCL_Q2X9_RootPath = FA_DLCL_Q2X9_RootPath;
    }

    public String getFA_DLCL_Q2X89dt_RootPath() {
        return FA_DLCL_Q2X89dt_RootPath;
    }

    public void setFA_DLCL_Q2X89dt_RootPath(String FA_DLCL_Q2X89dt_RootPath) {
        this.FA_DLCL_Q2X89dt_RootPath = FA_DLCL_Q2X89dt_RootPath;
    }

    public String getFA_DLCL_Q2X89sd_RootPath() {
        return FA_DLCL_Q2X89sd_RootPath;
    }

    public void setFA_DLCL_Q2X89sd_RootPath(String FA_DLCL_Q2X89sd_RootPath) {
        this.FA_DLCL_Q2X89sd_RootPath = FA_DLCL_Q2X89sd_RootPath;
    }

    public String getFA_DLCL_DXPC_RootPath() {
        return FA_DLCL_DXPC_RootPath;
    }

    public void setFA_DLCL_DXPC_RootPath(String FA_DLCL_DXPC_RootPath) {
        this.FA_DLCL_DXPC_RootPath = FA_DLCL_DXPC_RootPath;
    }

    public String getFA_DLCL_GSTY_RootPath() {
        return FA_DLCL_GSTY_RootPath;
    }

    public void setFA_DLCL_GSTY_RootPath(String FA_DLCL_GSTY_RootPath) {
        this.FA_DLCL_GSTY_RootPath = FA_DLCL_GSTY_RootPath;
    }

    public String getFA_DLCL_HFJH_RootPath() {
        return FA_DLCL_HFJH_RootPath;
    }

    public void setFA_DLCL_HFJH_RootPath(String FA_DLCL_HFJH_RootPath) {
        this.FA_DLCL_HFJH_RootPath = FA_DLCL_HFJH_RootPath;
    }

    public String getFA_DLCL_QTZP_RootPath() {
        return FA_DLCL_QTZP_RootPath;
    }

    public void setFA_DLCL_QTZP_RootPath(String FA_DLCL_QTZP_RootPath) {
        this.FA_DLCL_QTZP_RootPath = FA_DLCL_QTZP_RootPath;
    }

    public String getFA_DLCL_ZBSJ_RootPath() {
        return FA_DLCL_ZBSJ_RootPath;
    }

    public void setFA_DLCL_ZBSJ_RootPath(String FA_DLCL_ZBSJ_RootPath) {
        this.FA_DLCL_ZBSJ_RootPath = FA_DLCL_ZBSJ_RootPath;
    }

    public String getFA_SGRZ_RootPath() {
        return FA_SGRZ_RootPath;
    }

    public void setFA_SGRZ_RootPath(String FA_SGRZ_RootPath) {
        this.FA_SGRZ_RootPath = FA_SGRZ_RootPath;
    }

    public String getFA_JZCL_RootPath() {
        return FA_JZCL_RootPath;
    }

    public void setFA_JZCL_RootPath(String FA_JZCL_RootPath) {
        this.FA_JZCL_RootPath = FA_JZCL_RootPath;
    }

    public String getFA_SZCL_RootPath() {
        return FA_SZCL_RootPath;
    }

    public void setFA_SZCL_RootPath(String FA_SZCL_RootPath) {
        this.FA_SZCL_RootPath = FA_SZCL_RootPath;
    }

    public String getFA_SZGC_RootPath() {
        return FA_SZGC_RootPath;
    }

    public void setFA_SZGC_RootPath(String FA_SZGC_RootPath) {
        this.FA_SZGC_RootPath = FA_SZGC_RootPath;
    }

    public String getFA_JZDC_RootPath() {
        return FA_JZDC_RootPath;
    }

    public void setFA_JZDC_RootPath(String FA_JZDC_RootPath) {
        this.FA_JZDC_RootPath = FA_JZDC_RootPath;
    }

    public String getJZRootPath() {
        return JZRootPath;
    }

    public void setJZRootPath(String JZRootPath) {
        this.JZRootPath = JZRootPath;
    }

    public String getZBRootPath() {
        return ZBRootPath;
    }

    public void setZBRootPath(String ZBRootPath) {
        this.ZBRootPath = ZBRootPath;

    }
}
