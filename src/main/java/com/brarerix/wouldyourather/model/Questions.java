/*
 * Gson target for one card. Fields are matched to the JSON by name, and the two answer flags are
 * false until the player answers.
 */
package com.brarerix.wouldyourather.model;

/**
 * One card as Gson reads it from a category's asset file. would and rather hold the encrypted
 * texts; is_attempt and is_would_attempt record the player's answer.
 */
public class Questions {

    public String would;
    public String rather;
    public int would_count;
    public int rather_count;
    public boolean is_attempt;
    public boolean is_would_attempt;
}
