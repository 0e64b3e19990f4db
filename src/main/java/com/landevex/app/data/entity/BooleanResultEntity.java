/*
 * Wraps a single boolean status result that stays false unless it is set.
 */
package com.landevex.app.data.entity;

public class BooleanResultEntity {
    public boolean status = false;
}
