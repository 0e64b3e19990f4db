/*
 * Holds totalIncrExp, a list of LevelIncrDetail items, and the new and old level values.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class SignInEnitity {
    public long totalIncrExp;
    public List<LevelIncrDetail> incrDetails;
    public long newLevel;
    public long oldLevel;
}
