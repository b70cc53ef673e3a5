/*
 * Holds the two ends of a map route, each as a latitude, a longitude and a display name, with a
 * plain getter and setter for every field.
 */
package com.elvera.yunlianshangjia.entity;

/**
 * Start and end of a route to open in a map app.
 */
public class OpenMapEntity {

    /**
     * Coordinates are kept as Strings, so anything needing numbers must parse them; no range or
     * format is checked here, and each field stays null until its setter runs.
     */
    private String startLat;
    private String startLng;
    private String startName;
    private String endLat;
    private String endLng;
    private String endName;

    public String getStartLat() {
        return startLat;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public String getStartLng() {
        return startLng;
    }

    public void setStartLng(String startLng) {
        this.startLng = startLng;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getEndLat() {
        return endLat;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public String getEndLng() {
        return endLng;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }
}
