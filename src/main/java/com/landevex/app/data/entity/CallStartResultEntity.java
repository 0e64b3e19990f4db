/*
 * Wraps the started call as a single string field named call.
 */
package com.landevex.app.data.entity;

public class CallStartResultEntity {
    public String call; // 通话
}
