/*
 * Defines string constants whose values equal their own names, so each key is spelled in one
 * shared place.
 */
package com.dorromex.beebuild.base;

public class Keys {


    public static final String WISH = "WISH";//心愿
    public static final String ADD_WISH = "ADD_WISH";
    public static final String RESERVAE = "RESERVAE";
    public static final String DYN = "DYN";
    public static final String RELATED = "RELATED";
    public static final String DELETE_DYN = "DELETE_DYN";
    public static final String ATTEN = "ATTEN";
    public static final String LIKE = "LIKE";
}
