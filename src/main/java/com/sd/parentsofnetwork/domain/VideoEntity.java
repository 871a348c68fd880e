/*
 * Plain holder of one video's title, duration, size, file path and ID as public mutable fields.
 */
package com.sd.parentsofnetwork.domain;

public class VideoEntity {

    public String title;
    public int duration;
    public int size;
    public String filePath;
    public int ID;
}
