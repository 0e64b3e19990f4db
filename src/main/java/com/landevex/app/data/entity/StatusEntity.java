/*
 * Holds a status code and a message; isSuccess reports whether the code is zero.
 */
package com.landevex.app.data.entity;

public class StatusEntity {
    public int status; // 0 表示正常
    public String message;

    /**
     * Only exactly 0 counts as success; any other value, negative ones included, gives false.
     */
    public boolean isSuccess() {
        return status == 0;
    }

    @Override
    public String toString() {
        return "StatusEntity{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
