/*
 * Holds one category's display data, set in constructor parameter order into public, mutable
 * fields. Being Serializable lets AdapterCategory pass it to CardActivity inside an Intent extra.
 */
package com.brarerix.wouldyourather.model;

import java.io.Serializable;

/**
 * One question category. color, wouldColor and ratherColor are colour resource ids; res, bg and
 * or are drawable ids. It travels to CardActivity as a Serializable extra.
 */
public class Category implements Serializable {

    public String id;
    public String name;
    public int res;
    public int color;
    public int size;
    public int wouldColor;
    public int ratherColor;
    public int bg;
    public int or;

    /**
     * Every argument but the first two is an int, so swapping two resource ids in a call still
     * compiles and only shows up on screen.
     */
    public Category(String id, String name, int res, int color, int size, int wouldColor, int ratherColor, int bg, int or) {
        this.id = id;
        this.name = name;
        this.res = res;
        this.color = color;
        this.size = size;
        this.wouldColor = wouldColor;
        this.ratherColor = ratherColor;
        this.bg = bg;
        this.or = or;
    }
}
