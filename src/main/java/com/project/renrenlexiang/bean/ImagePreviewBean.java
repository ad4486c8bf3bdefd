/*
 * Serializable so it can be passed as an Intent extra; index points into arry.
 */
package com.project.renrenlexiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 预览的图片(本地路径或网址)和从第几张开始
 */
public class ImagePreviewBean implements Serializable {
    public int index;
    public List<String> arry;
}
